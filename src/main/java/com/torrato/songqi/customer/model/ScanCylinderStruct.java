/*
 * Turns a scanned cylinder's JSON into an int header (id, cylinder_type, processType) and five
 * public groups of string fields. initWithJson first works out which of two input shapes it was
 * given and picks the object that holds the cylinder data. It then passes each named sub-object to
 * a private init method, which overwrites every field of its group. The two constructors differ
 * only in whether JSON is parsed. The group objects are created with each instance, so parsing
 * fills them without allocating new ones.
 */
package com.torrato.songqi.customer.model;

import com.torrato.songqi.customer.model.enums.CylinderShowType;

import java.io.Serializable;

import org.json.JSONObject;

public class ScanCylinderStruct
        implements Serializable {
    /**
     * Read from the selected info object's "id". optInt leaves 0 when the key is missing or not
     * numeric.
     */
    public int id;
    /**
     * Numeric type code taken from baseInfo's "cylinder_type_int" key. It is kept apart from the
     * strings baseInfo.cylinder_type and factoryInfo.cylinder_type, which are read from
     * "cylinder_type".
     */
    public int cylinder_type;
    /**
     * Holds a CylinderShowType value. It comes from the wrapper's "processType" or falls back to
     * SHOW_DETEAIL, whose value is 0.
     */
    public int processType;
    /**
     * The five groups are allocated with the instance so the init methods can assign into them
     * directly. Parsing again reuses the same group objects.
     */
    public BaseInfo baseInfo = new BaseInfo();
    public FactoryInfo factoryInfo = new FactoryInfo();
    public ChargeInfo chargeInfo = new ChargeInfo();
    public DeliverInfo deliverInfo = new DeliverInfo();
    public CheckInfo checkInfo = new CheckInfo();

    /**
     * The groups are non-static inner classes, so each instance holds a reference to its enclosing
     * ScanCylinderStruct and can only be created through one. Serializing a group also serializes
     * that outer object.
     */
    public class BaseInfo implements Serializable {

        public String property_unit;
        public String manufacturer_code;
        public String cylinder_code;
        public String check_state;
        public String final_operation_content;
        public String cylinder_type;
        public String state;
        public String is_empty;
        public String username;
        /**
         * The only numeric field of the group. It is filled with optDouble and falls back to 0
         * when the key is absent.
         */
        public double residual;
    }

    public class FactoryInfo implements Serializable {
        public String cylinder_volumn;
        public String production_date;
        public String factory_expire_date;
        public String cylinder_type;
        public String design_thickness;
        public String charge_medium;
        public String cylinder_mass;
        public String manufacturer;
        public String zone_inspection_agency;
        public String factory_release_code;
        public String usage_year;
        public String working_pressure;
        public String check_unit_license;
    }

    public class ChargeInfo implements Serializable {
        public String charge_station_trade_number;
        public String charge_deliver;
        public String charge_station;
        public String charge_time;
    }

    public class DeliverInfo implements Serializable {
        public String deliver_address;
        public String deliver_date;
        public String deliver_name;
        public String deliver_store;
        public String customer_phone;
        public String customer_id_number;
    }

    public class CheckInfo implements Serializable {
        public String checker_name;
        public String cylinder_volumn;
        public String check_station_name;
        public String inspection_date_thistime;
        public String hydrostatic_test_pressure;
        public String trade_license;
        public String check_state;
        public String airtight;
        public String cylinder_mass;
        public String inspection_date_nexttime;
        public String working_pressure;
        public String design_thickness;
    }

    /**
     * Sets processType explicitly to the detail mode. All other fields keep Java defaults, and the
     * group strings stay null.
     */
    public ScanCylinderStruct() {
        processType = CylinderShowType.SHOW_DETEAIL.getValue();
    }

    /**
     * Does not chain to the no-arg constructor, so for null or empty input processType stays at
     * the int default 0. That happens to equal SHOW_DETEAIL's value.
     */
    public ScanCylinderStruct(JSONObject jsonObject) {
        initWithJson(jsonObject);
    }

    public void initWithJson(JSONObject jsonObject) {
        // Null or empty input returns before any assignment, so a reused instance keeps its
        // previous values instead of being cleared.
        if (jsonObject == null || jsonObject.length() == 0) {
            return;
        }
        JSONObject infoObj;
        // Wrapped shape: processType sits beside a "cylinderInfo" object, and a missing
        // processType reads as 0.
        if (jsonObject.has("cylinderInfo")) {
            processType = jsonObject.optInt("processType");
            infoObj = jsonObject.optJSONObject("cylinderInfo");
            // If cylinderInfo is null or not an object, optJSONObject returns null. Substituting
            // an empty object keeps the optInt and optJSONObject calls below from throwing, and
            // every field is still assigned.
            if (infoObj == null) {
                infoObj = new JSONObject();
            }
        } else {
            // Bare shape: the given object is itself the cylinder record, and the mode falls back
            // to plain detail display.
            processType = CylinderShowType.SHOW_DETEAIL.getValue();
            infoObj = jsonObject;
        }

        // The init calls write disjoint fields (initBaseInfo also sets the top-level
        // cylinder_type), so their order does not matter. Each call receives null when its key is
        // missing or is not an object.
        id = infoObj.optInt("id");
        initBaseInfo(infoObj.optJSONObject("baseInfo"));
        initFactoryInfo(infoObj.optJSONObject("factoryInfo"));
        initChargeInfo(infoObj.optJSONObject("chargeInfo"));
        initDeliverInfo(infoObj.optJSONObject("deliverInfo"));
        initCheckInfo(infoObj.optJSONObject("checkInfo"));
    }

    /**
     * Copies twelve inspection fields. detailObj may be null here and is handed unchanged to
     * DataProcessor.getSafeString for every key, so any null handling happens inside that call.
     */
    private void initCheckInfo(JSONObject detailObj) {
        checkInfo.checker_name = DataProcessor.getSafeString(detailObj, "checker_name");
        checkInfo.cylinder_volumn = DataProcessor.getSafeString(detailObj, "cylinder_volumn");
        checkInfo.check_station_name = DataProcessor.getSafeString(detailObj, "check_station_name");
        checkInfo.inspection_date_thistime = DataProcessor.getSafeString(detailObj, "inspection_date_thistime");
        checkInfo.hydrostatic_test_pressure = DataProcessor.getSafeString(detailObj, "hydrostatic_test_pressure");
        checkInfo.trade_license = DataProcessor.getSafeString(detailObj, "trade_license");
        checkInfo.check_state = DataProcessor.getSafeString(detailObj, "check_state");
        checkInfo.airtight = DataProcessor.getSafeString(detailObj, "airtight");
        checkInfo.cylinder_mass = DataProcessor.getSafeString(detailObj, "cylinder_mass");
        checkInfo.inspection_date_nexttime = DataProcessor.getSafeString(detailObj, "inspection_date_nexttime");
        checkInfo.working_pressure = DataProcessor.getSafeString(detailObj, "working_pressure");
        checkInfo.design_thickness = DataProcessor.getSafeString(detailObj, "design_thickness");
    }

    /**
     * Same pattern for the six delivery and customer fields.
     */
    private void initDeliverInfo(JSONObject detailObj) {
        deliverInfo.deliver_address = DataProcessor.getSafeString(detailObj, "deliver_address");
        deliverInfo.deliver_date = DataProcessor.getSafeString(detailObj, "deliver_date");
        deliverInfo.deliver_name = DataProcessor.getSafeString(detailObj, "deliver_name");
        deliverInfo.deliver_store = DataProcessor.getSafeString(detailObj, "deliver_store");
        deliverInfo.customer_phone = DataProcessor.getSafeString(detailObj, "customer_phone");
        deliverInfo.customer_id_number = DataProcessor.getSafeString(detailObj, "customer_id_number");
    }

    /**
     * Same pattern for the four charging fields.
     */
    private void initChargeInfo(JSONObject detailObj) {
        chargeInfo.charge_station_trade_number = DataProcessor.getSafeString(detailObj, "charge_station_trade_number");
        chargeInfo.charge_deliver = DataProcessor.getSafeString(detailObj, "charge_deliver");
        chargeInfo.charge_station = DataProcessor.getSafeString(detailObj, "charge_station");
        chargeInfo.charge_time = DataProcessor.getSafeString(detailObj, "charge_time");
    }

    /**
     * Same pattern for the thirteen factory fields. cylinder_volumn, cylinder_mass,
     * working_pressure and design_thickness share key names with checkInfo but are read from a
     * different sub-object, so the two groups can hold different values.
     */
    private void initFactoryInfo(JSONObject detailObj) {
        factoryInfo.cylinder_volumn = DataProcessor.getSafeString(detailObj, "cylinder_volumn");
        factoryInfo.production_date = DataProcessor.getSafeString(detailObj, "production_date");
        factoryInfo.factory_expire_date = DataProcessor.getSafeString(detailObj, "factory_expire_date");
        factoryInfo.cylinder_type = DataProcessor.getSafeString(detailObj, "cylinder_type");
        factoryInfo.design_thickness = DataProcessor.getSafeString(detailObj, "design_thickness");
        factoryInfo.charge_medium = DataProcessor.getSafeString(detailObj, "charge_medium");
        factoryInfo.cylinder_mass = DataProcessor.getSafeString(detailObj, "cylinder_mass");
        factoryInfo.manufacturer = DataProcessor.getSafeString(detailObj, "manufacturer");
        factoryInfo.zone_inspection_agency = DataProcessor.getSafeString(detailObj, "zone_inspection_agency");
        factoryInfo.factory_release_code = DataProcessor.getSafeString(detailObj, "factory_release_code");
        factoryInfo.usage_year = DataProcessor.getSafeString(detailObj, "usage_year");
        factoryInfo.working_pressure = DataProcessor.getSafeString(detailObj, "working_pressure");
        factoryInfo.check_unit_license = DataProcessor.getSafeString(detailObj, "check_unit_license");
    }

    /**
     * Unlike the other init methods, this one calls JSONObject methods directly for two numeric
     * values, so it checks detailObj for null itself.
     */
    private void initBaseInfo(JSONObject detailObj) {
        baseInfo.property_unit = DataProcessor.getSafeString(detailObj, "property_unit");
        // A missing baseInfo gives a null detailObj, and calling optInt on null would throw. The
        // guard yields 0 instead.
        cylinder_type = detailObj == null ? 0 : detailObj.optInt("cylinder_type_int");
        baseInfo.manufacturer_code = DataProcessor.getSafeString(detailObj, "manufacturer_code");
        baseInfo.cylinder_code = DataProcessor.getSafeString(detailObj, "cylinder_code");
        baseInfo.check_state = DataProcessor.getSafeString(detailObj, "check_state");
        baseInfo.final_operation_content = DataProcessor.getSafeString(detailObj, "final_operation_content");
        baseInfo.cylinder_type = DataProcessor.getSafeString(detailObj, "cylinder_type");
        baseInfo.state = DataProcessor.getSafeString(detailObj, "state");
        baseInfo.is_empty = DataProcessor.getSafeString(detailObj, "is_empty");
        baseInfo.username = DataProcessor.getSafeString(detailObj, "username");
        // Same guard. optDouble returns the default 0 when the key is absent: no "residual" gives
        // 0.0, while "residual": 2.5 gives 2.5.
        baseInfo.residual = detailObj == null ? 0 : detailObj.optDouble("residual", 0);
    }
}
