/*
 * Keeps app data on the device in two forms: whole strings in private files named by the caller,
 * and two SharedPreferences files. "USER_DATA" holds the user's email and name, and
 * "foreignfeeditem" holds feed name-to-URL pairs. Each method opens its file or preferences on
 * every call, so Storage objects built on the same Context see the same data.
 */
package com.garvelin.rssmanager.n.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.garvelin.rssmanager.n.model.ForeignFeed;
import com.garvelin.rssmanager.n.model.UserInformation;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Storage implements IStorage 
{

    private Context mContext;

    public Storage(Context context)
    {
        this.mContext = context;
    }

    /**
     * Replaces any earlier content of the file, since MODE_PRIVATE without MODE_APPEND truncates
     * it. Any exception is printed and a short toast about the Internet connection is shown
     * instead of the exception being thrown.
     */
    @Override
    public void Write(String data, String fileName)
    {
        try 
        {
            FileOutputStream fos = mContext.openFileOutput(fileName, 
                Context.MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            osw.write(data);
            osw.close();
            fos.close();
        } 
        catch (Exception e) 
        {
        	System.out.println("Write Error : " + e.getMessage());
            Toast message =  Toast.makeText(mContext, "Please check your Internet Connection.", Toast.LENGTH_SHORT);
            message.show();
        }
    }

    /**
     * Joins the lines without their line breaks, so a file holding "a" and "b" on two lines reads
     * as "ab". A missing or unreadable file is printed and gives "" or whatever was read before
     * the error.
     */
    @Override
    public String Read(String fileName) 
    {
        String fileData;
        StringBuilder fileContents = new StringBuilder();
        try 
        {
            FileInputStream fis = mContext.openFileInput(fileName);
            DataInputStream in = new DataInputStream(fis);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            
            while ((fileData = br.readLine()) != null) 
            {
                fileContents.append(fileData);
            }
            in.close();
            fis.close();
        } 
        catch (Exception e) 
        {
            System.out.println("Read Error :" + e.getMessage());
        }
        return fileContents.toString();
    }

    public void WriteUserPreference(String email, String userName)
    {
    	// Both keys go in one edit, and commit writes them before returning.
    	SharedPreferences userSetting = this.mContext.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userSetting.edit();
		editor.putString("email", email);
		editor.putString("uname", userName);
		editor.commit(); 
    }
    
    public UserInformation ReadUserInfoPreference()
    {
    	// Fills and returns the object from getUserInfoInstance rather than a new one; a missing
    	// key sets null.
    	UserInformation userInfo = UserInformation.getUserInfoInstance();
    	SharedPreferences userSetting = mContext.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE); 
    	userInfo.setEmailAdress(userSetting.getString("email", null));
    	userInfo.setUserName(userSetting.getString("uname", null));
    	return userInfo;
    }
    
    public void WriteForeignFeedItem(String name, String url)
    {
    	SharedPreferences userSetting = this.mContext.getSharedPreferences("foreignfeeditem", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userSetting.edit();
		// One entry per feed name, so saving a name again replaces its URL.
		editor.putString(name, url);
		editor.commit();
		System.out.println("Written = "+name +" "+url);
    }
    
    public ArrayList<ForeignFeed> ReadForeignFeedItem()
    {
    	SharedPreferences foreignFeed = this.mContext.getSharedPreferences("foreignfeeditem", Context.MODE_PRIVATE);
    	@SuppressWarnings("unchecked")
		HashMap<String, String> ffHashMap = (HashMap<String, String>)foreignFeed.getAll();
    	// No entries gives null rather than an empty list; otherwise the list follows the map's
    	// iteration order, not the order of writing.
    	if(ffHashMap.size()>0)
    	{
    		ArrayList<ForeignFeed> list = new ArrayList<ForeignFeed>();
    		for(Map.Entry<String, String> e : ffHashMap.entrySet())
        	{
        		String key = e.getKey();
        		String value = e.getValue();
        		
        		ForeignFeed ff = new ForeignFeed();
        		ff.setFeedName(key);
        		ff.setFeedURL(value);
        		
        		list.add(ff);
        	}
    		return list;
    	}
    	
    	return null;
    	
    }

}
