/*
 * Holds one magazine issue's metadata, page list and add-on pages, and is passed between
 * activities as a Parcelable. parseJson fills it from a JSON object by mapping short keys onto the
 * fields. It also turns "TRUE" strings into booleans and builds PageData lists whose order depends
 * on note. writeToParcel writes every field in a fixed order, and IssueDataCreator has to read
 * them back in the same sequence.
 */
package com.norbetra.mzplussdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IssueData implements Parcelable {
	public String issueId = "";
	public String issueName = "";
	public String magazineId = "";
	public String magazineName = "";
	public String onSaleType = "";
	public String publisherName = "";
	public String issueNo = "";
	public String onDate = "";
	public String note = "";
	/**
	 * parseJson replaces these defaults with 1 when a size is missing or empty.
	 */
	public int imageHeight = 1600;
	public int imageWidth = 1200;
	public String cover = "";
	public String adId = "";
	public String adUrl = "";
	public String adImage = "";
	public String imagePath = "";
	public String hdImagePath = "";
	public String lowImagePath = "";
	public String zipPath = "";
	public String pdfPath = "";
	public String padZipPath = "";
	
	public boolean free = false;
	public boolean firstFree = true;
	public boolean hasPdf = false;
	public boolean hd = false;
	public boolean checked = false;
	public boolean hasVideo = false;
	public String key = "";
	
	public String cacheKey = "";
	
	public int magazinePages = 0;
	public ArrayList pages = new ArrayList();
	public ArrayList otherPages = new ArrayList();
	public ArrayList addons = new ArrayList();
	
	public int position = -1;
	public String noteText = "";
	public String shareUrl = "";

	public String extraUrl = "";
	public String extraPath = "";
	public String extraName = "";
	public String extraId = "";
	
	public static final Parcelable.Creator CREATOR = new IssueDataCreator();
	
	public IssueData() {
	}

	/**
	 * Parses straight away; malformed input is printed and keeps only the fields reached before
	 * the error.
	 */
	public IssueData(String jsonString) {
		parseJson(jsonString);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes is the parcel format, so adding, removing or reordering a
		// field needs the same change in IssueDataCreator.
		dest.writeString(issueId);
		dest.writeString(issueName);
		dest.writeString(magazineId);
		dest.writeString(magazineName);
		dest.writeString(onSaleType);
		dest.writeString(publisherName);
		dest.writeString(issueNo);
		dest.writeString(onDate);
		dest.writeString(note);
		dest.writeInt(imageHeight);
		dest.writeInt(imageWidth);
		dest.writeString(cover);
		dest.writeString(adId);
		dest.writeString(adUrl);
		dest.writeString(adImage);
		dest.writeString(imagePath);
		dest.writeString(hdImagePath);
		dest.writeString(lowImagePath);
		dest.writeString(zipPath);
		dest.writeString(pdfPath);
		dest.writeString(padZipPath);

		// Booleans are written as ints, 1 for true and 0 for false.
		dest.writeInt(free ? 1 : 0);
		dest.writeInt(firstFree ? 1 : 0);
		dest.writeInt(hasPdf ? 1 : 0);
		dest.writeInt(hd ? 1 : 0);
		dest.writeInt(checked ? 1 : 0);
		dest.writeInt(hasVideo ? 1 : 0);
		dest.writeString(key);
		dest.writeString(cacheKey);
		
		dest.writeInt(magazinePages);
		dest.writeTypedList(pages);
		dest.writeTypedList(otherPages);
		dest.writeTypedList(addons);
		
		dest.writeInt(position);
		dest.writeString(noteText);
		dest.writeString(shareUrl);
		
		dest.writeString(extraUrl);
		dest.writeString(extraPath);
		dest.writeString(extraName);
		dest.writeString(extraId);
	}

	@SuppressWarnings("unchecked")
	public final void parseJson(String jsonString) {
		try {
			// Keys missing from the JSON reset most fields to an empty string. magazineId,
			// magazineName, onSaleType, publisherName and the three ad fields keep their current
			// values instead, so values set before the call survive.
			JSONObject response = new JSONObject(jsonString);
			this.issueId = response.has("miid") ? response.getString("miid") : "";
			this.issueName = response.has("miname") ? response.getString("miname") : "";
			this.magazineId = response.has("mdid") ? response.getString("mdid") : magazineId;
			this.magazineName = response.has("mdname") ? response.getString("mdname") : magazineName;
			this.onSaleType = response.has("mdontype") ? response.getString("mdontype") : onSaleType;
			this.publisherName = response.has("mpname") ? response.getString("mpname") : publisherName;
			this.issueNo = response.has("mino") ? response.getString("mino") : "";
			this.onDate = response.has("ondate") ? response.getString("ondate") : "";
			this.note = response.has("mitype") ? response.getString("mitype") : "";
			// A size that is present and non-empty must be an integer; "abc" throws
			// NumberFormatException, which skips the rest of the parse.
			this.imageHeight = response.has("miheight") && !response.optString("miheight").isEmpty() ? Integer.parseInt(response.getString("miheight")) : 1;
			this.imageWidth = response.has("miwidth") && !response.optString("miwidth").isEmpty() ? Integer.parseInt(response.getString("miwidth")) : 1;
			this.cover = response.has("cover") ? response.getString("cover") : "";
			this.adId = response.has("adid") ? response.getString("adid") : adId;
			this.adUrl = response.has("adurl_android") ? response.getString("adurl_android") : adUrl;
			this.adImage = response.has("adimg") ? response.getString("adimg") : adImage;
			this.imagePath = response.has("mimpath") ? response.getString("mimpath") : "";
			this.hdImagePath = response.has("mihpath") ? response.getString("mihpath") : "";
			this.lowImagePath = response.has("milpath") ? response.getString("milpath") : "";
			this.zipPath = response.has("zip") ? response.getString("zip") : "";
			this.pdfPath = response.has("pdf") ? response.getString("pdf") : "";
			this.padZipPath = response.has("padzip") ? response.getString("padzip") : "";
			// A flag is true only when the key exists and its text upper-cases to "TRUE", so
			// "true" and "True" count but "1" or "yes" do not.
			this.free = response.has("isfree") && response.getString("isfree").toUpperCase().equals("TRUE");
			this.firstFree = response.has("canfirstfree") && response.getString("canfirstfree").toUpperCase().equals("TRUE");
			this.hasPdf = response.has("ispdf") && response.getString("ispdf").toUpperCase().equals("TRUE");
			this.hd = response.has("ishd") && response.getString("ishd").toUpperCase().equals("TRUE");
			this.checked = response.has("ischeck") && response.getString("ischeck").toUpperCase().equals("TRUE");
			this.hasVideo = response.has("hasvideo") && response.getString("hasvideo").toUpperCase().equals("TRUE");
			this.key = response.has("key") ? response.getString("key") : "";
			this.noteText = response.has("note") ? response.getString("note") : "";
			
			// firstFree is then forced to false when AppConfig.countryCode is "HK" or "MO".
			this.firstFree = this.firstFree && !AppConfig.countryCode.equals("HK") && !AppConfig.countryCode.equals("MO") ? true : false;

			// Unlike the image sizes, an empty magpages string throws here and ends the parse
			// before pages and addons.
			this.magazinePages = response.has("magpages") ? Integer.parseInt(response.getString("magpages")) : 0;

			// pages is cleared and rebuilt only when the JSON has a "pages" key; otherwise the
			// existing list is kept.
			if(response.has("pages")) {
				pages.clear();
				JSONArray pageArray = response.getJSONArray("pages");
				for(int b=0; b<pageArray.length(); b++) {
					JSONObject pagerow = pageArray.getJSONObject(b);
					// Only rows whose type is "page" are kept. With note "L" they are appended;
					// otherwise each one goes in at index 0, so rows A, B, C give A, B, C for "L"
					// but C, B, A for any other note.
					if(pagerow.optString("type").equals("page")) {
						PageData page = new PageData();
						// note was set above from "mitype", so the new value decides the order.
						if(note.equals("L")) {
							pages.add(page);
						} else {
							pages.add(0, page);
						}
						page.type = pagerow.optString("type");
						page.title = pagerow.optString("title");
						page.pageName = pagerow.optString("pagename");
						page.pageNumber = pagerow.optString("pagenumber");
						page.thumbName = pagerow.optString("thumbname");
						page.itemId = pagerow.optString("itemid");
						page.pageId = pagerow.optString("pageid");
						page.html = pagerow.optString("html");
						page.mp4Url = pagerow.optString("mp4url");
						page.movieContent = pagerow.optString("moviecontent");
					}
				}
			}
			
			if(response.has("addon")) {
				addons.clear();
				// This local pages is the addon object, not the pages field.
				JSONObject pages = response.getJSONObject("addon");
				
				Comparator keyComparator = new AddonKeyComparator(this); 
				// Keys are visited in the order AddonKeyComparator gives, and every row under a
				// key becomes a page whatever its type. The append or prepend rule above applies,
				// so for notes other than "L" the last key's rows end up first.
				Iterator it = sortIterator(pages.keys(), keyComparator); 
				while(it.hasNext()) {               
					String key = (String) it.next();
					JSONArray attids = pages.getJSONArray(key);
					for(int b=0; b<attids.length(); b++) {
						JSONObject pagerow = attids.getJSONObject(b);
						PageData page = new PageData();
						if(this.note.equals("L")) {
							addons.add(page);
						} else {
							addons.add(0, page);
						}
						page.type = pagerow.optString("type");
						page.title = pagerow.optString("title");
						page.pageName = pagerow.optString("pagename");
						page.pageNumber = pagerow.optString("pagenumber");
						page.thumbName = pagerow.optString("thumbname");
						page.itemId = pagerow.optString("itemid");
						page.pageId = pagerow.optString("pageid");
						page.html = pagerow.optString("html");
						page.mp4Url = pagerow.optString("mp4url");
						page.movieContent = pagerow.optString("moviecontent");

						// downloadurl is optional; when it is absent, the two download fields keep
						// their PageData defaults.
						JSONObject downloadurl = pagerow.optJSONObject("downloadurl");
						if (downloadurl != null) {
							page.androidDownloadUrl = downloadurl.optString("android");
							page.downloadUrl = downloadurl.optString("url");
						}
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Drains the JSON key iterator into a list, sorts it with the comparator and returns an
	 * iterator over the sorted copy; an empty iterator gives an empty one.
	 */
	private static Iterator sortIterator(Iterator p_jsonIterator, Comparator p_comparator) {
		List list = new ArrayList();
		while(p_jsonIterator.hasNext()) {
			list.add(p_jsonIterator.next());
		}
		Collections.sort(list, p_comparator);
		return list.iterator();
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
