/*
 * Builds small JSON request bodies with org.json's JSONStringer and reads single string fields out
 * of JSON response text. The builders emit keys in a fixed order and print the stack trace on
 * JSONException. On that failure the builders return an empty string, except the token answer
 * builder, which returns null. The two readers return null on failure. No state is shared, so the
 * methods can be called in any order.
 */
package com.bravanex.irukey.kotsahmts;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ChangeType {

    /**
     * Wraps the code in a one-key object, so "abc" becomes {"code":"abc"}.
     */
    public String AutoLoginToJson(String code){ //자동로그인 Json값 변환 하는것
        String ret = "";
        JSONStringer ha = new JSONStringer();
        try{
            ret = ha.object().key("code").value(code).endObject().toString();
        }catch(JSONException e){
            e.printStackTrace();
        }
        return ret;
    }
	
	public String TokenAnswerToJson(String pusherCode, boolean acceptYn, String otid){
        JSONStringer jsonS = new JSONStringer();

        try{
            // acceptYn is written as a JSON boolean (true/false), not as a quoted string.
            String ret = jsonS.object().key("otid").value(otid).key("acceptYn").value(acceptYn).key("pusherCode").value(pusherCode).endObject().toString();
            return ret;
        }catch(JSONException e){
            e.printStackTrace();
            return null;
        }

    }

	
    public String RegistrationTokenToJson(String userId,String username,String appId,String token){
    /*토큰 등록할때 json 변환 */
        JSONStringer jsonS = new JSONStringer();
        String ret = "";
        try{
            // isApple is written as false on every call, whatever the arguments.
            ret = jsonS.object().key("userid").value(userId).key("username").value(username).key("appid").value(appId).key("token").value(token).key("isApple").value(false).endObject().toString();
        }catch(JSONException e){
            e.printStackTrace();
        }
        return ret;
    }
    
    public String ResponseResult(String param){
        String result = null;
        JSONObject responseJson;
        try{
            //Json형태로 파싱 => 문자열 데이터는 이렇게 파싱하면 됩니다.
            responseJson = new JSONObject(param);
            // A missing "output" key or unparsable text raises JSONException, leaving result null.
            result = responseJson.getString("output");
        }catch(JSONException e){
            e.printStackTrace();
        }
        return result;
    }

    public String ResponseMessage(String param){
        String result = null;
        JSONObject responseJson;
        try{
            //Json형태로 파싱 => 문자열 데이터는 이렇게 파싱하면 됩니다.
            responseJson = new JSONObject(param);
            // Same as ResponseResult, but reads the "msg" key.
            result = responseJson.getString("msg");
        }catch(JSONException e){
            e.printStackTrace();
        }
        return result;

    }
}
