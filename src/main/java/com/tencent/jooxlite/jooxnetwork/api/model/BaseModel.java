/*
 * Gson-based model base that resolves JSON:API relationships by hand. relationships maps each name
 * to typed ids, and includedData holds included resources grouped by type name and then by id. A
 * caller sets includedData first. getIdsFromRelationship then yields the related ids, and
 * getIncludedDataByTypeByIds turns the matching entries into objects with the shared gson.
 * primeChildren hands the same includedData to child models through their primeData.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.tencent.jooxlite.jooxnetwork.api.UrlTypeAdapter;
import com.tencent.jooxlite.log;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseModel {

	private static final String TAG = "BaseModel";

	/**
	 * Shared Gson with a nullSafe URL adapter so null URLs pass through. It writes nulls out and
	 * leaves characters such as < and & unescaped.
	 */
	public static final Gson gson = new GsonBuilder().registerTypeAdapter(URL.class, new UrlTypeAdapter().nullSafe()).serializeNulls().disableHtmlEscaping().create();

	@SerializedName("id")
	public String id;
	private boolean forceRelationships = false;

	@SerializedName("relationships")
	public HashMap<String, Relationship> relationships = new HashMap<>();

	public HashMap<String, HashMap<String, JsonObject>> includedData = new HashMap<>();

	public static <T> ArrayList<T> getAllIncludedDataByType(ArrayList<JsonObject> includedData,
	                                                        Class<T> includedType) throws IOException {

		// The type name is the lowercased class name plus "s", so Track becomes "tracks". A type
		// that does not follow this rule must use the String overload.
		String typeName = includedType.getSimpleName().toLowerCase() + "s";
		return getAllIncludedDataByType(includedData, typeName, includedType);
	}

	public static <T> ArrayList<T> getAllIncludedDataByType(ArrayList<JsonObject> includedData,
	                                                        String typeName, Class<T> includedType) {

		ArrayList<T> typeData = new ArrayList<>();

		for(JsonObject include : includedData) {
			// Only the included object's type is lowercased, so typeName must be passed in lower
			// case. An object with no "type" member makes this throw NullPointerException.
			if(include.get("type").getAsString().toLowerCase().equals(typeName)) {
				typeData.add(gson.fromJson(include.toString(), includedType));
			}
		}

		return typeData;
	}

	public static Type getTypefromTypeName(String typeName) {
		Type type;
		switch(typeName) {
			// Unknown names are logged and mapped to BaseModel. "track-audio-files" maps to File,
			// a name the class-name rule would not produce.
			default:
				log.e(TAG, "Type is not catered for " + typeName);
				type = new TypeToken<BaseModel>(){}.getType();
				break;
			case "tracks":
				type = new TypeToken<Track>(){}.getType();
				break;
			case "artists":
				type = new TypeToken<Artist>(){}.getType();
				break;
			case "albums":
				type = new TypeToken<Album>(){}.getType();
				break;
			case "playlists":
				type = new TypeToken<Playlist>(){}.getType();
				break;
			case "tags":
				type = new TypeToken<Tag>(){}.getType();
				break;
			case "track-audio-files":
				type = new TypeToken<File>(){}.getType();
				break;
		}

		return type;
	}

	public void forceRelationships(boolean forceRelationships) {
		this.forceRelationships = forceRelationships;
	}

	public String getId() {
		return this.id;
	}

	public abstract void primeData(HashMap<String, HashMap<String, JsonObject>> includedData);

	public ArrayList<String> getIdsFromRelationship(String relName, Class relClass) {
		return this.getIdsFromRelationship(relName, relClass.getSimpleName().toLowerCase() + "s");
	}

	public ArrayList<String> getIdsFromRelationship(String relName, String relType) {
		ArrayList<String> relatedIds = new ArrayList<>();

		Relationship relationship = this.relationships.get(relName);

		if(relationship != null){
			for(Relationship.RelationshipData data : relationship.getData()) {
				if(data.getType().equals(relType)) {
					relatedIds.add(data.getId());
				}
			}
		}

		return relatedIds;
	}

	public <T> ArrayList<T> getIncludedDataByTypeByIds(Class<T> returnClass, ArrayList<String> ids) {
		return this.getIncludedDataByTypeByIds(returnClass.getSimpleName().toLowerCase() + "s", ids);
	}

	/**
	 * Ids missing from the included data are skipped, so the result can be shorter than ids and
	 * keeps their order. Each item is deserialized with the class chosen by getTypefromTypeName.
	 */
	public <T> ArrayList<T> getIncludedDataByTypeByIds(String typeName, ArrayList<String> ids) {

		ArrayList<T> includedItems = new ArrayList<>();

		if(this.includedData.containsKey(typeName)) {
			HashMap<String,JsonObject> includedTypeData = this.includedData.get(typeName);
			for(String id: ids) {
				if(includedTypeData.containsKey(id)) {
					includedItems.add(gson.fromJson(includedTypeData.get(id).toString(), getTypefromTypeName(typeName)));
				}
			}
		}

		return includedItems;
	}

	/**
	 * When forceRelationships is set, this returns true even if relationships is empty or null.
	 */
	public boolean hasRelationships() {
		if(this.forceRelationships) {
			return true;
		} else {
			return !(relationships == null || this.relationships.isEmpty());
		}
	}

	/**
	 * Children are primed with this model's includedData, so setIncludedData must run first or
	 * they receive the empty default map.
	 */
	public <T extends BaseModel> void primeChildren(ArrayList<T> children) {
		for(T child: children) {
			child.primeData(this.includedData);
		}
	}

	public void setId(String id){
		this.id = id;
	}

	public void setIncludedData(HashMap<String, HashMap<String,JsonObject>> includedData) {
		this.includedData = includedData;
	}

	/**
	 * Uses a fresh default Gson rather than the shared one, so null fields are omitted and HTML
	 * characters are escaped.
	 */
	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
