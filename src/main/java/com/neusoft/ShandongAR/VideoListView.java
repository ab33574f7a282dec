/*
 * Lists the video entries shared through Util, loading each entry's icon before attaching the
 * adapter, and starts full-screen playback of the tapped entry's path. If the shared list is null
 * or empty, no adapter is set. Icons come from a bundled asset for a blank icon path, otherwise
 * from a file under the configured root path.
 */
package com.neusoft.ShandongAR;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.neusoft.ShandongAR.helper.AppConst;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class VideoListView extends ListActivity
{
    ArrayList<MediaInfo> mMediaInfoList = null;

    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        setContentView(MResource.getResId(getApplicationContext(), "R.layout.list_view"));
        if(Util.getVideoInfoList() != null && Util.getVideoInfoList().size() > 0)
        {
            mMediaInfoList = Util.getVideoInfoList(); 
            setMediaInfoList();
            setListAdapter(new ListViewAdapter(this, mMediaInfoList));

        }
    }
    private void setMediaInfoList()
    {
        for(int i = 0; i < mMediaInfoList.size(); i++)
        {
            // The decoded icon is written into each shared MediaInfo, so other holders of the list
            // see it; a failed load leaves the icon null.
            mMediaInfoList.get(i).setIcon(getImageBitmap(mMediaInfoList.get(i).getIconPath()));
        }
    }
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        Intent it = new Intent(this, FullscreenPlayback.class);
        it.putExtra("movieName", mMediaInfoList.get(position).getPath());
        startActivity(it);
 
    }
    public Bitmap getImageBitmap(String path)
    {
        Bitmap imageBitmap = null;
        InputStream is = null;
        try
        {
            // The path must not be null, since trim is called on it; a path of only spaces counts
            // as blank.
            if(path.trim().equals(""))
            {
                is = this.getAssets().open("videooverlay.png");
            }
            else
            {
                final AppConst appConst = AppConst.getInstance();

                is = new FileInputStream(new File(appConst.getObject(AppConst.FILE_ROOT_PATH), path));
                
            }
            // decodeStream gives null for data it cannot decode, and an IOException is only logged
            // before null is returned. Setting is to null after closing lets the finally block
            // close the stream only when that close was skipped.
            imageBitmap = BitmapFactory.decodeStream(is);
            is.close();
            is = null;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return imageBitmap;
    }

}
