package tw.com.callanex.isf.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable carrier for one parking lot. With the no-argument constructor, capacity starts at -1
 * and both coordinates at 0; the Parcel constructor overwrites all fourteen fields.
 */
public class CityParking  implements Parcelable
{
    public String   name ;
    public String   address ;
    public String   code ;
    public int      availableCount;
    public int      capacity = -1;
    public double   latitude = 0;

    public double	longitude = 0;
    // The station-transfer parking list fills these and the parking map reads them.
    public int      availableCar;
    public int      totalCar;
    public String   payex;
    public String   serviceTime;
    public String   tel;
    public double   tw97x;
    public double   tw97y;

    public CityParking ( )
    {

    }


    @Override
    public int describeContents ( )
    {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor: three strings, latitude, longitude,
     * availableCount, capacity, then the seven parking-list fields. Changing one side alone shifts every later read.
     */
    public void writeToParcel ( Parcel dest, int flags ) {
        dest.writeString( this.name );
        dest.writeString( this.address );
        dest.writeString( this.code );
        dest.writeDouble( this.latitude );
        dest.writeDouble( this.longitude );
        dest.writeInt( this.availableCount );
        dest.writeInt( this.capacity );
        dest.writeInt( this.availableCar );
        dest.writeInt( this.totalCar );
        dest.writeString( this.payex );
        dest.writeString( this.serviceTime );
        dest.writeString( this.tel );
        dest.writeDouble( this.tw97x );
        dest.writeDouble( this.tw97y );
    }

    /**
     * Parcel 特有建構式
     **/
    public CityParking (Parcel in )
    {
        this.name	= in.readString( );
        this.address = in.readString( );
        this.code	= in.readString( );
        this.latitude = in.readDouble( );
        this.longitude = in.readDouble( );
        this.availableCount = in.readInt( );
        this.capacity = in.readInt( );
        this.availableCar = in.readInt( );
        this.totalCar = in.readInt( );
        this.payex = in.readString( );
        this.serviceTime = in.readString( );
        this.tel = in.readString( );
        this.tw97x = in.readDouble( );
        this.tw97y = in.readDouble( );
    }

    public static final Parcelable.Creator<CityParking> CREATOR = new Parcelable.Creator<CityParking>( )
    {
        @Override
        public CityParking createFromParcel ( Parcel source )
        {
            return new CityParking ( source );
        }

        @Override
        public CityParking [ ] newArray ( int size )
        {
            return new CityParking [ size ];
        }
    };


}
