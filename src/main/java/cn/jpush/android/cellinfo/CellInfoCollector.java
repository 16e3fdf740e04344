/*
 * Reads the device's serving cell from TelephonyManager and exposes it as cell ids, signal values
 * and JSON. The constructor registers a listener only when a permission check passes. Without it,
 * telephonyManager stays null and lookups report nothing. While queried is false, getters call
 * refresh lazily, and refresh caches the GSM cell id and area code, the operator codes and, on
 * CDMA phones, base-station ids and position. getCellInfoJson combines getCellIds with these
 * cached values, and it switches to a single CDMA entry taken from getCdmaString when a CDMA
 * location was found.
 */
package cn.jpush.android.cellinfo;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.http.PermissionChecker;

public final class CellInfoCollector {
   /**
    * Strings looked up by position and built once in the static block: a service name, a
    * permission, reflective getter names, JSON field names and a carrier label.
    */
   private static final String[] keys;
   private String cdmaString;
   /**
    * Holds CellRecord objects, one appended each time a CdmaCellLocation is read; this class never
    * clears it.
    */
   private ArrayList cdmaRecords;
   private TelephonyManager telephonyManager;
   private PhoneStateListener phoneListener;
   /**
    * Set true by refresh and by getCdmaString, and getters refresh only while it is false. It is
    * package-private, like signalStrength, so CellStateListener, which receives this collector,
    * can reach both.
    */
   boolean queried;
   /**
    * Reported as the serving cell's strength in the first pair that getCellIds returns.
    */
   int signalStrength;
   private boolean isGsmCell;
   private int cellId;
   private int lac;
   private int mcc;
   private int mnc;
   private double latitude;
   private double longitude;
   private int systemId;
   private int baseStationId;
   private int networkId;
   private boolean hasCellLocation;

   public CellInfoCollector(Context context) {
      this.cdmaRecords = new ArrayList();
      // The listener and telephonyManager are created only when this check passes; every later
      // method treats a null telephonyManager as "no cell".
      if(PermissionChecker.hasPermission(context, keys[13])) {
         this.phoneListener = new CellStateListener(this);
         this.telephonyManager = (TelephonyManager)context.getSystemService(keys[12]);
         // Listen for cell location and signal strength changes
         this.telephonyManager.listen(this.phoneListener, PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_SIGNAL_STRENGTH);
      }

   }

   /**
    * Returns 0 when no valid GSM cell was read; getCellIds relies on that to return an empty
    * array.
    */
   private int getCellId() {
      if(!this.queried) {
         this.refresh();
      }

      return this.cellId;
   }

   /**
    * Clears the GSM fields before reading, so a failed or non-GSM read leaves zeros instead of
    * stale values. The CDMA fields are not reset here.
    */
   private void refresh() {
      this.queried = true;
      this.isGsmCell = false;
      this.hasCellLocation = false;
      this.cellId = 0;
      this.lac = 0;
      this.mcc = 0;
      this.mnc = 0;
      // Without the phone permission there is no telephony manager, and so no cell to read
      if(this.telephonyManager == null) {
         return;
      }
      CellLocation location = this.telephonyManager.getCellLocation();
      if(location != null) {
         if(this.telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM && location instanceof GsmCellLocation) {
            this.isGsmCell = true;
            GsmCellLocation gsmLocation = (GsmCellLocation)location;
            int cid = gsmLocation.getCid();
            // Ids of 0 or below, and 0xFFFF, count as unknown, so cellId and lac both stay 0.
            if(cid > 0 && cid != 0xFFFF) {
               this.cellId = cid;
               this.lac = gsmLocation.getLac();
            }
         }

         try {
            String networkOperator = this.telephonyManager.getNetworkOperator();
            int operatorLength = networkOperator.length();
            // The operator code is MCC followed by MNC, and only a five-character value is split:
            // "31026" gives mcc 310 and mnc 26. Any other length leaves both at 0.
            if(operatorLength == 5) {
               this.mcc = Integer.parseInt(networkOperator.substring(0, 3));
               this.mnc = Integer.parseInt(networkOperator.substring(3, operatorLength));
            }

            if(this.telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
               if(location instanceof CdmaCellLocation) {
                  if(location != null) {
                     CdmaCellLocation cdmaLocation = (CdmaCellLocation)location;
                     // Base-station coordinates arrive in quarter-seconds, and dividing by 14400
                     // (4 × 3600) gives degrees, so 720000 becomes 50.0.
                     this.latitude = cdmaLocation.getBaseStationLatitude() / 14400.0D;
                     this.longitude = cdmaLocation.getBaseStationLongitude() / 14400.0D;
                     this.systemId = cdmaLocation.getSystemId();
                     this.baseStationId = cdmaLocation.getBaseStationId();
                     this.networkId = cdmaLocation.getNetworkId();
                     CellRecord record = new CellRecord();
                     record.setStationId(this.baseStationId);
                     record.setNetworkId(this.networkId);
                     record.setSystemId(this.systemId);
                     record.setLatitude(this.latitude);
                     record.setLongitude(this.longitude);
                     // This parses the operator string again, so a string shorter than three
                     // characters throws here and the catch drops the record.
                     record.setMcc(Integer.parseInt(networkOperator.substring(0, 3)));
                     record.setCarrier(keys[2]);
                     this.cdmaRecords.add(record);
                     this.cdmaString = record.toString();
                     this.hasCellLocation = true;
                  }
               } else {
                  // Other location types on a CDMA phone are read through reflection
                  Class locationClass = location.getClass();
                  Class[] noParams = new Class[0];
                  // If a getMethod or invoke call fails, or a result is not an Integer, control
                  // jumps to the catch. hasCellLocation then stays false, while ids assigned
                  // before the failure remain.
                  Method stationIdGetter = locationClass.getMethod(keys[1], noParams);
                  Method systemIdGetter = locationClass.getMethod(keys[4], noParams);
                  Method networkIdGetter = locationClass.getMethod(keys[3], noParams);
                  Object[] noArgs = new Object[0];
                  this.baseStationId = ((Integer)stationIdGetter.invoke(location, noArgs)).intValue();
                  this.systemId = ((Integer)systemIdGetter.invoke(location, noArgs)).intValue();
                  this.networkId = ((Integer)networkIdGetter.invoke(location, noArgs)).intValue();
                  Method latitudeGetter = locationClass.getMethod(keys[0], noParams);
                  Method longitudeGetter = locationClass.getMethod(keys[5], noParams);
                  this.latitude = ((Integer)latitudeGetter.invoke(location, noArgs)).intValue();
                  this.longitude = ((Integer)longitudeGetter.invoke(location, noArgs)).intValue();
                  this.hasCellLocation = true;
               }
            }
         } catch (Exception e) {
         }

      }
   }

   /**
    * Returns the internal list itself, so callers see records added later.
    */
   public final ArrayList getCdmaRecords() {
      return this.cdmaRecords;
   }

   public final int getBaseStationId() {
      if(!this.queried) {
         this.refresh();
      }

      return this.baseStationId;
   }

   /**
    * Reads the location fresh, without the cache. On a CDMA phone with a CdmaCellLocation it
    * updates the CDMA fields, appends a new record and returns the record's text. Otherwise it
    * returns null, and so does any exception, such as one from a short operator string.
    */
   public final String getCdmaString() {
      if(this.telephonyManager == null) {
         return null;
      }
      CellLocation location = this.telephonyManager.getCellLocation();

      try {
         String networkOperator = this.telephonyManager.getNetworkOperator();
         int operatorLength = networkOperator.length();
         if(operatorLength == 5) {
            this.mcc = Integer.parseInt(networkOperator.substring(0, 3));
            this.mnc = Integer.parseInt(networkOperator.substring(3, operatorLength));
         }

         if(this.telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
            // Marks the data as queried so later getters skip refresh, which would otherwise zero
            // the GSM fields.
            this.queried = true;
            if(location instanceof CdmaCellLocation && location != null) {
               CdmaCellLocation cdmaLocation = (CdmaCellLocation)location;
               this.latitude = cdmaLocation.getBaseStationLatitude() / 14400.0D;
               this.longitude = cdmaLocation.getBaseStationLongitude() / 14400.0D;
               this.systemId = cdmaLocation.getSystemId();
               this.baseStationId = cdmaLocation.getBaseStationId();
               this.networkId = cdmaLocation.getNetworkId();
               CellRecord record = new CellRecord();
               record.setStationId(this.baseStationId);
               record.setNetworkId(this.networkId);
               record.setSystemId(this.systemId);
               record.setLatitude(this.latitude);
               record.setLongitude(this.longitude);
               record.setMcc(Integer.parseInt(networkOperator.substring(0, 3)));
               record.setCarrier(keys[2]);
               this.cdmaRecords.add(record);
               this.cdmaString = record.toString();
               return this.cdmaString;
            }
         }
      } catch (Exception e) {
      }

      return null;
   }

   public final JSONArray getCellInfoJson() {
      JSONArray result = new JSONArray();
      // getCellIds already triggers refresh through getCellId, so the checks that follow normally
      // find queried set.
      int[] cellIds = this.getCellIds();
      if(!this.queried) {
         this.refresh();
      }

      double lacValue = this.lac;
      if(!this.queried) {
         this.refresh();
      }

      int mccValue = this.mcc;
      if(!this.queried) {
         this.refresh();
      }

      int mncValue = this.mnc;
      // Without neighbour data, the serving cell gets a placeholder strength of -60. That falls
      // outside 0..31, so its signal becomes 0.
      if(cellIds == null || cellIds.length < 2) {
         cellIds = new int[]{this.cellId, -60};
      }

      int index = 0;

      while(index < cellIds.length) {
         // Stops once index passes 4, so at most three cells (indexes 0, 2 and 4) are emitted.
         if(index > 4) {
            break;
         }

         int strength = cellIds[index + 1];
         // Converts a 0..31 reading to dBm as 2x − 113, so 15 gives −83. Any other value, such as
         // 99, gives 0.
         int signal = strength >= 0 && strength <= 31 ? strength * 2 - 113 : 0;

         try {
            JSONObject cell = new JSONObject();
            cell.put(keys[7], cellIds[index]);
            cell.put(keys[6], lacValue);
            cell.put(keys[9], mccValue);
            cell.put(keys[8], mncValue);
            cell.put(keys[10], signal);
            cell.put(keys[11], 0);
            result.put(cell);
         } catch (Exception e) {
            e.printStackTrace();
         }

         index += 2;
      }

      // When a CDMA location was cached, the GSM entries are discarded and the result becomes a
      // one-element array parsed from the CDMA record text. A JSONException keeps the GSM list.
      if(this.hasCellInfo()) {
         try {
            JSONObject cdmaCell = new JSONObject(this.getCdmaString());
            result = (new JSONArray()).put(cdmaCell);
         } catch (JSONException e) {
         }
      }

      return result;
   }

   /**
    * Returns cell ids paired with strengths, with the serving cell first. It returns an empty
    * array when there is no valid serving cell, and a single id when there are no neighbours.
    */
   public final int[] getCellIds() {
      int currentCellId = this.getCellId();
      if(currentCellId == 0) {
         return new int[0];
      } else {
         // telephonyManager is non-null here, because a nonzero cellId can only come from a read
         // through it.
         List<NeighboringCellInfo> neighbors = this.telephonyManager.getNeighboringCellInfo();
         int[] cellIds;
         if(neighbors != null && neighbors.size() != 0) {
            // Pairs of cell id and signal strength, the serving cell first
            cellIds = new int[neighbors.size() * 2 + 2];
            cellIds[0] = this.getCellId();
            cellIds[1] = this.signalStrength;
            int count = 2;

            for(NeighboringCellInfo info : neighbors) {
               int cid = info.getCid();
               if(cid > 0 && cid != 0xFFFF) {
                  cellIds[count++] = cid;
                  cellIds[count++] = info.getRssi();
               }
            }

            // Skipped neighbours leave slots unfilled, so only the filled count is copied. With
            // three neighbours, one of them invalid, 6 of the 8 entries are kept.
            int[] trimmed = new int[count];
            System.arraycopy(cellIds, 0, trimmed, 0, count);
            cellIds = trimmed;
         } else {
            cellIds = new int[]{this.getCellId()};
         }

         return cellIds;
      }
   }

   /**
    * Triggers refresh if needed; true only after a CDMA location was read successfully.
    */
   public final boolean hasCellInfo() {
      if(!this.queried) {
         this.refresh();
      }

      return this.hasCellLocation;
   }

   public final boolean isGsm() {
      if(!this.queried) {
         this.refresh();
      }

      return this.isGsmCell;
   }

   /**
    * The same constant is returned on every path. The call above matters only for its side effect
    * of refreshing the cached cell data.
    */
   public final float getSignalLevel() {
      if(!this.hasCellInfo() && this.isGsm()) {
         this.getCellIds();
      }

      return 1.0653532E9F;
   }

   static {
      keys = new String[]{
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")
      };
   }

   // Strings are kept XOR-masked and unmasked when the class loads.
   private static String decode(String masked) {
      // The mask cycles by position modulo 5 and is independent of content, so applying decode
      // twice returns the input. Each string is interned once when the class loads.
      char[] chars = masked.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int mask;
         switch (i % 5) {
            case 0:
               mask = 80;
               break;
            case 1:
               mask = 1;
               break;
            case 2:
               mask = 28;
               break;
            case 3:
               mask = 16;
               break;
            default:
               mask = 89;
               break;
         }
         chars[i] = (char) (chars[i] ^ mask);
      }
      return new String(chars).intern();
   }

}
