/*
 * Stores single string values in named preferences files and talks to a remote high-score service
 * over HTTP. getScore fetches the board through readScore and parses it into Score rows headed by
 * a label row; saveScore posts one result to the same endpoint without its query. The network
 * methods block the calling thread until the request finishes.
 */
package com.brirerix.android.blingolite.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brirerix.android.blingolite.bean.Score;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	public static final String URL_GET="http://scoreboard.example/api/highscores/BLINGOLITE?user=name";
	public static final String FILENAME="setting";
	public static final String NAME="name";
	public static final String SCORE="";
	
	public static void writeData(Context context, String fileName, String key,String data) {
		SharedPreferences pref= context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// commit writes synchronously and its boolean result is discarded.
		pref.edit().putString(key, data).commit();
		
	}
	
	public static String getData(Context context, String fileName, String key) {
		// The value is trimmed on read and defaults to an empty string when the key is absent.
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "").trim();
	}
	//=====read score======
	public static String readScore() {
	    StringBuilder builder = new StringBuilder();
	    HttpClient client = new DefaultHttpClient();
	    HttpGet httpGet = new HttpGet(URL_GET);
	    try {
	      HttpResponse response = client.execute(httpGet);
	      StatusLine statusLine = response.getStatusLine();
	      int statusCode = statusLine.getStatusCode();
	      // Any status other than 200, or a caught exception, leaves the builder empty, so an
	      // empty string is returned; lines are joined without separators.
	      if (statusCode == 200) {
	        HttpEntity entity = response.getEntity();
	        InputStream content = entity.getContent();
	        BufferedReader reader = new BufferedReader(new InputStreamReader(content));
	        String line;
	        while ((line = reader.readLine()) != null) {
	          builder.append(line);
	        }
	        reader.close();
	      } 
	    } catch (ClientProtocolException e) {
	      e.printStackTrace();
	    } catch (IOException e) {
	      e.printStackTrace();
	    } finally {
	      // Shutting down the connection manager in finally closes connections whether or not the
	      // request succeeded.
	      client.getConnectionManager().shutdown();
	    }
	    return builder.toString();
	}
	//====get score=====
		public static ArrayList<Score> getScore() throws JSONException {
			ArrayList<Score> rs=new ArrayList<Score>();
			String dataRespone=readScore();
			JSONObject jsonObject;
			// An empty or non-JSON response makes this throw JSONException to the caller; the
			// expected shape is an object whose "response" holds a "scoreResult" array.
			jsonObject = new JSONObject(dataRespone);
			JSONObject respone=jsonObject.getJSONObject("response");
			JSONArray jsonArray=respone.getJSONArray("scoreResult");
			int size=jsonArray.length();
			
			// The first element is a label row, so n results give a list of n+1 entries.
			Score header=new Score("Name","Level","Score","Rank");
			rs.add(header);
			for(int i=0;i<size;i++) {
				JSONObject item=jsonArray.getJSONObject(i);
				String name=item.getString("name");
				String level=item.getString("level");
				String score=item.getString("score");
				// Every field is read with getString, so a missing key in any entry throws and
				// aborts the whole parse.
				String rank=item.getString("rank");
				Score entry=new Score(name,level,score,rank);
				rs.add(entry);
			}
			return rs;
		}
	//==========save=====
	public static void saveScore(int score,String user,Context context) throws IOException {
		// Create a new HttpClient and Post Header
		HttpClient httpclient = new DefaultHttpClient();
		// Cuts the URL just before "user=", keeping the path and trailing question mark, so the
		// user travels in the form body instead.
		String url=URL_GET.substring(0,URL_GET.indexOf("user="));
		HttpPost httppost = new HttpPost(url);

		try {
		    // Add your data
		    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		    nameValuePairs.add(new BasicNameValuePair("score", score+""));//score
		    // Level is always sent as "1".
		    nameValuePairs.add(new BasicNameValuePair("level", "1"));//level
		    nameValuePairs.add(new BasicNameValuePair("user", (user)));//name
		    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

		    // Execute HTTP Post Request
		    HttpResponse response = httpclient.execute(httppost);
		    System.out.println(response.toString());
		    // The entity is consumed before the status check so the connection is freed even when
		    // an error is thrown.
		    EntityUtils.consume(response.getEntity());
		    // Any status of 300 or higher becomes an IOException carrying the status line, which
		    // the catch logs and rethrows.
		    if (response.getStatusLine().getStatusCode() >= 300)
		        throw new IOException(response.getStatusLine().toString());
		} catch (Exception e) {
		    e.printStackTrace();
		    throw e;
		} finally {
		    httpclient.getConnectionManager().shutdown();
		}
		
	}
}
