/*
 * Carries an identity verification record: a name, an ID number, two image references and two int
 * flags that the boolean helpers test. The only constructor takes JSON, and initImageWithJson can
 * later refresh just the image fields.
 */
package com.torrato.songqi.customer.model;

import java.io.Serializable;

import org.json.JSONObject;

public class VerifyInfoStruct
        implements Serializable {
    public String name;
    public String identity_number;
    public String identify_img1;
    public String identify_img2;
    public int kind;
    public int verify_flag;

    public VerifyInfoStruct(JSONObject jsonObject) {
        initWithJson(jsonObject);
    }

    public void initWithJson(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.length() == 0) {
            return;
        }
        name = DataProcessor.getSafeString(jsonObject, "name");
        identity_number = DataProcessor.getSafeString(jsonObject, "identity_number");
        identify_img1 = DataProcessor.getSafeString(jsonObject, "identify_img1");
        identify_img2 = DataProcessor.getSafeString(jsonObject, "identify_img2");
        kind = jsonObject.optInt("kind");
        verify_flag = jsonObject.optInt("verify_flag");
    }

    /**
     * True only when kind is exactly 1. Any other value, including 0 from a missing key, gives
     * false.
     */
    public boolean isOrganMode() {
        return kind == 1;
    }

    /**
     * True only when verify_flag is 1. A missing key reads as 0, which counts as unverified, as
     * does any other code.
     */
    public boolean isVerifyed() {
        return verify_flag == 1;
    }

    /**
     * Updates both image fields from a new object and leaves name, identity_number and the flags
     * alone. Null or empty input changes nothing.
     */
    public void initImageWithJson(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.length() == 0) {
            return;
        }
        identify_img1 = DataProcessor.getSafeString(jsonObject, "identify_img1");
        identify_img2 = DataProcessor.getSafeString(jsonObject, "identify_img2");
    }
}
