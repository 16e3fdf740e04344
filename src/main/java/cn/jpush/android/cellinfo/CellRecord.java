/*
 * Holds one CDMA base-station reading (station, network and system ids, mobile country code,
 * carrier label and coordinates), filled through setters by CellInfoCollector. toString renders
 * the fields through a format string fixed when the class loads, and the collector parses that
 * text as JSON when it builds its result.
 */
package cn.jpush.android.cellinfo;

public final class CellRecord {
   private static final String format;
   private double latitude;
   private double longitude;
   private String carrier;
   private int mcc;
   private int systemId;
   private int stationId;
   private int networkId;

   public final int getStationId() {
      return this.stationId;
   }

   public final void setStationId(int stationId) {
      this.stationId = stationId;
   }

   public final void setLatitude(double latitude) {
      this.latitude = latitude;
   }

   public final void setLongitude(double longitude) {
      this.longitude = longitude;
   }

   public final void setCarrier(String carrier) {
      this.carrier = carrier;
   }

   public final int getMcc() {
      return this.mcc;
   }

   public final void setMcc(int mcc) {
      this.mcc = mcc;
   }

   public final int getSystemId() {
      return this.systemId;
   }

   public final void setSystemId(int systemId) {
      this.systemId = systemId;
   }

   public final int getNetworkId() {
      return this.networkId;
   }

   public final void setNetworkId(int networkId) {
      this.networkId = networkId;
   }

   public final String getCarrier() {
      return this.carrier;
   }

   @Override
   public final String toString() {
      String result = "";

      try {
         result = String.format(format, this.stationId, this.mcc, this.networkId, this.systemId, this.carrier, this.latitude, this.longitude);
         return result;
      } catch (Exception e) {
         return result;
      }
   }

   static {
      format = decode("");
   }

   // Strings are kept XOR-masked and unmasked when the class loads.
   private static String decode(String masked) {
      // Uses its own five-value mask cycle, different from the collector's, so the two decoders
      // cannot be swapped.
      char[] chars = masked.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int mask;
         switch (i % 5) {
            case 0:
               mask = 61;
               break;
            case 1:
               mask = 99;
               break;
            case 2:
               mask = 27;
               break;
            case 3:
               mask = 65;
               break;
            default:
               mask = 112;
               break;
         }
         chars[i] = (char) (chars[i] ^ mask);
      }
      return new String(chars).intern();
   }
}
