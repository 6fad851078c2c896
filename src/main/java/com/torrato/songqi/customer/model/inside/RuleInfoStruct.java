/*
 * Holds a rule's title and text, read from the "title" and "content" keys of a JSON object.
 */
package com.torrato.songqi.customer.model.inside;

import java.io.Serializable;

import org.json.JSONObject;

public class RuleInfoStruct implements Serializable {
    public String title;                    //标题
    public String content;               //规则

    public RuleInfoStruct() {
    }

    public RuleInfoStruct(JSONObject obj) {
        this.initWithJson(obj);
    }

    public void initWithJson(JSONObject obj) {
        // Null or empty input leaves both strings unchanged, so they stay null on a new instance.
        if (obj == null || obj.length() == 0) {
            return;
        }

        this.title = obj.optString("title");
        this.content = obj.optString("content");
    }
}
