package tw.com.callanex.isf.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable carrier for one parking lot. With the no-argument constructor, capacity starts at -1
 * and both coordinates at 0; the Parcel constructor overwrites every field.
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
    // The newer transfer page's fields: TWD97 position, spaces free and in all, fee, hours, phone
    public double   tw97x, tw97y;
    public int      availableCar, totalCar;
    public String   payex, serviceTime, tel;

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
     * availableCount, capacity, then the newer fields. Changing one side alone shifts every later read.
     */
    public void writeToParcel ( Parcel dest, int flags ) {
        dest.writeString( this.name );
        dest.writeString( this.address );
        dest.writeString( this.code );
        dest.writeDouble( this.latitude );
        dest.writeDouble( this.longitude );
        dest.writeInt( this.availableCount );
        dest.writeInt( this.capacity );
        dest.writeDouble( this.tw97x );
        dest.writeDouble( this.tw97y );
        dest.writeInt( this.availableCar );
        dest.writeInt( this.totalCar );
        dest.writeString( this.payex );
        dest.writeString( this.serviceTime );
        dest.writeString( this.tel );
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
        this.tw97x = in.readDouble( );
        this.tw97y = in.readDouble( );
        this.availableCar = in.readInt( );
        this.totalCar = in.readInt( );
        this.payex = in.readString( );
        this.serviceTime = in.readString( );
        this.tel = in.readString( );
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
