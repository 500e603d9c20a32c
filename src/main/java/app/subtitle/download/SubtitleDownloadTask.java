package app.subtitle.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Holds the Context for the whole task lifetime, hence the suppressed leak lint.
 */
@SuppressLint("StaticFieldLeak")
public class SubtitleDownloadTask extends AsyncTask<String, String, String> {

  public final SubtitleCallback callback;
  public File subtitleFile;
  public final Context context;
   public SubtitleDownloadTask(Context context, SubtitleCallback callback) {
    this.context = context;
    this.callback = callback;
  }
  
@Override
public void onPreExecute() 
{
	super.onPreExecute();
}

@Override
public void onProgressUpdate(String... progress) 
{
}

@Override
public String doInBackground(String... params) 
{

  try 
  {
    // params[0] - subtitle url
    // params[1] - file name in the cache dir
    URL url = new URL(params[0]);
    URLConnection connection = url.openConnection();
    connection.connect();
    // The returned length is discarded; the body is read again through url.openStream() below,
    // which opens a second connection.
    connection.getContentLength();

    subtitleFile = new File(context.getCacheDir(), params[1]);
    // download the file ---
    // input stream to read file - with 8k buffer; FileOutputStream creates the cache file or
    // truncates an existing file with the same name. Both streams close even when the copy fails.
    try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
         OutputStream output = new FileOutputStream(subtitleFile))
    {
    byte data[] = new byte[1024];
    int count;
    while ((count = input.read(data)) != -1) 
    {
      output.write(data, 0, count);
    }

  output.flush();
    }

  } 
  catch (Exception e) {
    // Any failure, including a bad URL or a missing second argument, lands here and is reported
    // through onDownloadFailed(e); the file is dropped so no success follows.
    Log.e("Error: ", e.getMessage());
    subtitleFile = null;
    // The callback is not null-checked here, unlike in onPostExecute.
    callback.onDownloadFailed(e);
  }

  return null;
}

@Override
public void onPostExecute(String result) {
  if(callback!=null && subtitleFile!=null){
    // Only a finished download reaches the callback; with a null callback a failure already
    // threw above.
    callback.onDownloaded(subtitleFile);
  }
}

}
