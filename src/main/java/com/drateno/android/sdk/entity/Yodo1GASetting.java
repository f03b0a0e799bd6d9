/*
 * Holds five string lists and converts them to and from one JSON object, with one array per list
 * under fixed keys. toJson turns each list into an array through listToJsonArray, and toEntry
 * reads each array back through jsonToList. After a round trip, a null list comes back as an empty
 * one.
 */
package com.drateno.android.sdk.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Yodo1GASetting {
	
	private ArrayList<String> gaCustomDimensions01;//GA自定义维度01
	private ArrayList<String> gaCustomDimensions02;//GA自定义维度02
	private ArrayList<String> gaCustomDimensions03;//GA自定义维度03
	private ArrayList<String> gaResourceCurrencies;//GA资源信息，货币流通（币名称）
	private ArrayList<String> gaResourceItemTypes;//GA资源信息，道具流通（道具名称）
	
	public ArrayList<String> getGaCustomDimensions01() {
		return gaCustomDimensions01;
	}
	public void setGaCustomDimensions01(ArrayList<String> gaCustomDimensions01) {
		this.gaCustomDimensions01 = gaCustomDimensions01;
	}
	public ArrayList<String> getGaCustomDimensions02() {
		return gaCustomDimensions02;
	}
	public void setGaCustomDimensions02(ArrayList<String> gaCustomDimensions02) {
		this.gaCustomDimensions02 = gaCustomDimensions02;
	}
	public ArrayList<String> getGaCustomDimensions03() {
		return gaCustomDimensions03;
	}
	public void setGaCustomDimensions03(ArrayList<String> gaCustomDimensions03) {
		this.gaCustomDimensions03 = gaCustomDimensions03;
	}
	public ArrayList<String> getGaResourceCurrencies() {
		return gaResourceCurrencies;
	}
	public void setGaResourceCurrencies(ArrayList<String> gaResourceCurrencies) {
		this.gaResourceCurrencies = gaResourceCurrencies;
	}
	public ArrayList<String> getGaResourceItemTypes() {
		return gaResourceItemTypes;
	}
	public void setGaResourceItemTypes(ArrayList<String> gaResourceItemTypes) {
		this.gaResourceItemTypes = gaResourceItemTypes;
	}
	
	/**
	 * The key names here must match those read in toEntry. A null list is written as an empty
	 * array, and on any failure the method returns an empty string instead of throwing.
	 */
	public String toJson() {

		try {
			JSONObject jsonObject = new JSONObject();

			jsonObject.put("gaCustomDimensions01",listToJsonArray(gaCustomDimensions01));
			jsonObject.put("gaCustomDimensions02", listToJsonArray(gaCustomDimensions02));
			jsonObject.put("gaCustomDimensions03", listToJsonArray(gaCustomDimensions03));
			jsonObject.put("gaResourceCurrencies", listToJsonArray(gaResourceCurrencies));
			jsonObject.put("gaResourceItemTypes", listToJsonArray(gaResourceItemTypes));

			return jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}
	
	/**
	 * Always returns an object. If the text is not valid JSON, the exception is caught and every
	 * list stays null. If it parses, a missing or non-array key gives an empty list; for example,
	 * {"gaResourceCurrencies":["gold"]} yields [gold] there and four empty lists.
	 */
	public static Yodo1GASetting toEntry(String json){

		Yodo1GASetting gaSetting= new Yodo1GASetting();
		
		try {
			
			JSONObject jsonObject = new JSONObject(json);
			
			JSONArray jsonArray1=jsonObject.optJSONArray("gaCustomDimensions01");
			JSONArray jsonArray2=jsonObject.optJSONArray("gaCustomDimensions02");
			JSONArray jsonArray3=jsonObject.optJSONArray("gaCustomDimensions03");
			JSONArray jsonArray4=jsonObject.optJSONArray("gaResourceCurrencies");
			JSONArray jsonArray5=jsonObject.optJSONArray("gaResourceItemTypes");
			
			gaSetting.setGaCustomDimensions01(jsonToList(jsonArray1));
			gaSetting.setGaCustomDimensions02(jsonToList(jsonArray2));
			gaSetting.setGaCustomDimensions03(jsonToList(jsonArray3));
			gaSetting.setGaResourceCurrencies(jsonToList(jsonArray4));
			gaSetting.setGaResourceItemTypes(jsonToList(jsonArray5));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return gaSetting;
	}
	
	/**
	 * Copies each element as a string, in index order. A null array ends in the caught exception
	 * and an empty list, so callers always get a list, never null.
	 */
	public static ArrayList<String> jsonToList(JSONArray jsonArray){
		
		ArrayList<String> list=new ArrayList<>();
		
		try {
			for(int i=0;i<jsonArray.length();i++){
				list.add(jsonArray.getString(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * Takes a raw list, so elements are put as they are, in order; a null list gives an empty
	 * array rather than an exception.
	 */
	public JSONArray listToJsonArray(ArrayList list){
		
		JSONArray jsonArray=new JSONArray();
		
		for (int i = 0; list != null && i < list.size(); i++) {
			jsonArray.put(list.get(i));
		}
		
		return jsonArray;
	}

}
