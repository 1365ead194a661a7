/*
 * An integer coordinate pair plus altitude. Two points are equal only when they have the same
 * class and all three ints match. A Parcel carries exactly the three ints in a fixed order.
 */
package tw.com.callanex.isf.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Coordinates are held as ints. altitude is only set when read from a Parcel, or copied by clone,
 * and stays 0 otherwise.
 */
public class GeoPoint implements Parcelable, Serializable, Cloneable
{
	private int latitude ;
	private int longitude ;
	private int altitude ;


	public int getLatitude ( ) { return latitude ; }

	@Override
	public Object clone ( )
	{
		// Copies latitude, longitude and altitude.
		GeoPoint copy = new GeoPoint ( latitude, longitude );
		copy.altitude = altitude ;
		return copy ;
	}


	public int getLongitude ( ) { return longitude ; }

	/*
	  僅供比對當前座標是否與比對座標相同
	 */
	@Override
	public boolean equals ( Object other )
	{
		if ( other == null ) return false ;
		if ( other == this ) return true ;
		// Comparing getClass rather than instanceof means a subclass instance never equals a plain
		// GeoPoint.
		if ( other.getClass ( ) != getClass ( ) ) return false ;
		GeoPoint rhs = ( GeoPoint ) other ;

		return ( rhs.latitude == latitude && rhs.longitude == longitude &&
				 rhs.altitude == altitude ) ;
	}

	@Override
	public int hashCode ( )
	{
		// Latitude 1, longitude 2, altitude 3 give 31 * (31 * 1 + 2) + 3 = 1026; the same three
		// fields as equals, so equal points hash alike.
		return 31 * ( 31 * latitude + longitude ) + altitude ;
	}


	public String toString ( )
	{
		return latitude + "," + longitude + "," + altitude ;
	}

	@Override
	public int describeContents ( ) { return 0 ; }

	/**
	 * 序列化物件供Intent 使用
	 * @param dest Parcel 容器
	 * @param flags 旗標
	 */
	@Override
	public void writeToParcel ( Parcel dest , int flags )
	{
		// The private Parcel constructor reads latitude, longitude, altitude in this same order;
		// changing one side alone mixes up the fields.
		dest.writeInt ( latitude ) ;
		dest.writeInt ( longitude ) ;
		dest.writeInt ( altitude ) ;
	}

	public GeoPoint ( int lat , int lon )
	{
		latitude = lat ;
		longitude = lon ;
	}

	private GeoPoint ( Parcel source )
	{
		latitude = source.readInt ( ) ;
		longitude = source.readInt ( ) ;
		altitude = source.readInt ( ) ;
	}

	public static final Parcelable.Creator<GeoPoint> CREATOR = new Creator<GeoPoint> ( )
	{

		@Override
		public GeoPoint createFromParcel ( Parcel source )
		{
			return new GeoPoint ( source ) ;
		}

		@Override
		public GeoPoint [ ] newArray ( int size )
		{
			return new GeoPoint [ size ] ;
		}

	} ;
}
