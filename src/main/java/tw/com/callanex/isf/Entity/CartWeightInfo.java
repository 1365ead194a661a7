/*
 * Data holder for one station's weight and length values on a date for a destination, in six
 * numbered categories. Each getter and setter is written by hand, so Lombok @Data does not
 * generate those methods again; it adds only equals, hashCode and toString over these fields.
 * Callers fill an instance through the setters and read it back through the getters.
 */
package tw.com.callanex.isf.Entity;

import lombok.Data;

@Data
public class CartWeightInfo {

   /**
    * These fields have package access, so classes in the same package can read and write them
    * without the accessors.
    */
   String stationID;
   String date;
   private String DestName;
   /**
    * Starts at 0, unlike the category fields, so an untouched object reports a zero total length.
    */
   int totallen = 0;
   /**
    * Each weight starts at -1, so a category whose setter was never called reads as -1.0, which a
    * caller can tell apart from a real 0.0 weight.
    */
   double cat1_w = -1;
   double cat2_w = -1;
   double cat3_w = -1;
   double cat4_w = -1;
   double cat5_w = -1;
   double cat6_w = -1;
   /**
    * Lengths use the same -1 default as the weights, so an unset category reads as -1 rather than
    * 0.
    */
   int cat1_l = -1;
   int cat2_l = -1;
   int cat3_l = -1;
   int cat4_l = -1;
   int cat5_l = -1;
   int cat6_l = -1;

   public int getCat1_l() {
      return this.cat1_l;
   }

   public int getCat2_l() {
      return this.cat2_l;
   }

   public int getCat3_l() {
      return this.cat3_l;
   }

   public int getCat4_l() {
      return this.cat4_l;
   }

   public int getCat5_l() {
      return this.cat5_l;
   }

   public int getCat6_l() {
      return this.cat6_l;
   }

   public double getCat1_w() {
      return this.cat1_w;
   }

   public double getCat2_w() {
      return this.cat2_w;
   }

   public double getCat3_w() {
      return this.cat3_w;
   }

   public double getCat4_w() {
      return this.cat4_w;
   }

   public double getCat5_w() {
      return this.cat5_w;
   }

   public double getCat6_w() {
      return this.cat6_w;
   }

   public String getDate() {
      return this.date;
   }

   public String getDestName() {
      return this.DestName;
   }

   public String getStationID() {
      return this.stationID;
   }

   public int getTotallen() {
      return this.totallen;
   }

   public void setCat1_l(final int cat1_l) {
      this.cat1_l = cat1_l;
   }

   public void setCat2_l(final int cat2_l) {
      this.cat2_l = cat2_l;
   }

   public void setCat3_l(final int cat3_l) {
      this.cat3_l = cat3_l;
   }

   public void setCat4_l(final int cat4_l) {
      this.cat4_l = cat4_l;
   }

   public void setCat5_l(final int cat5_l) {
      this.cat5_l = cat5_l;
   }

   public void setCat6_l(final int cat6_l) {
      this.cat6_l = cat6_l;
   }

   public void setCat1_w(final double cat1_w) {
      this.cat1_w = cat1_w;
   }

   public void setCat2_w(final double cat2_w) {
      this.cat2_w = cat2_w;
   }

   public void setCat3_w(final double cat3_w) {
      this.cat3_w = cat3_w;
   }

   public void setCat4_w(final double cat4_w) {
      this.cat4_w = cat4_w;
   }

   public void setCat5_w(final double cat5_w) {
      this.cat5_w = cat5_w;
   }

   public void setCat6_w(final double cat6_w) {
      this.cat6_w = cat6_w;
   }

   public void setDate(final String date) {
      this.date = date;
   }

   /**
    * The field keeps its capital D while the parameter is lower case, so the accessor pair is
    * getDestName and setDestName.
    */
   public void setDestName(final String destName) {
      this.DestName = destName;
   }

   public void setStationID(final String stationID) {
      this.stationID = stationID;
   }

   public void setTotallen(final int totallen) {
      this.totallen = totallen;
   }

}
