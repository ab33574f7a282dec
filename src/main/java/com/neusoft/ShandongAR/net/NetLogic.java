/*
 * Fetches a JSON list of sections from a server, saves it under a local root folder and passes the
 * parsed list to a LoadJsonHandler, then downloads the files of one chosen section that are not
 * yet present. The constructor reads the server URL, the download prefix, the root path and the
 * JSON file name from AppConst once. downloadData builds a queue of missing relative paths, and
 * getNetData fetches them one at a time, each finished request starting the next. The queue, its
 * size and the running count are shared fields, so a new downloadData call resets any chain in
 * progress. Both handlers must be set through their setters first, since they are called without
 * null checks.
 */
package com.neusoft.ShandongAR.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.neusoft.ShandongAR.DebugLog;
import com.neusoft.ShandongAR.helper.AppConst;
import com.neusoft.ShandongAR.net.dto.NetARDto;
import com.neusoft.ShandongAR.net.dto.NetARUrlDto;
import com.neusoft.ShandongAR.net.dto.NetAddDto;
import com.neusoft.ShandongAR.net.dto.NetHoleDto;
import com.neusoft.ShandongAR.net.handler.LoadDataHandler;
import com.neusoft.ShandongAR.net.handler.LoadJsonHandler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

public class NetLogic {
	
	private LoadDataHandler mDataHandler = null;
	private LoadJsonHandler mJsonHandler = null;

	private String mArServer;
	private String mJsonFileName;
	private String mFileRootPath;
	private String mArDownload;
	private int mNeedCount = 0;
	/**
	 * Counts finished queue items and is also the index of the next path to fetch in
	 * mDownloadList.
	 */
	private int mDownloadCount = 0;
	/**
	 * Holds relative paths in queue order: the dat file, the xml file, then for each AR entry its
	 * source file followed by its effect files.
	 */
	private List<String> mDownloadList = null;

	public NetLogic() {
		AppConst appConst = AppConst.getInstance();
		
		mArServer = appConst.getObject(AppConst.AR_SERVER);
		mJsonFileName = appConst.getObject(AppConst.JSON_FILE_NAME);		
		mFileRootPath = appConst.getObject(AppConst.FILE_ROOT_PATH);
		mArDownload = appConst.getObject(AppConst.AR_DOWNLOAD);
	}

	/*
	 * 取得JSON数据
	 */
	public void getJsonData() {
		
		HttpUtil.get(mArServer, new BaseJsonHttpResponseHandler<NetAddDto>() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, NetAddDto addDto) {
					
					// Only status 200 is treated as success; any other code reaching here is
					// reported as a failure.
					if(statusCode == HttpStatus.SC_OK) {
						// The body is wrapped under the key jsonAdd so it parses into NetAddDto.
						// For example, a body "[...]" becomes { "jsonAdd": [...]}. The wrapped
						// text is saved under mJsonFileName only once it parses.
						StringBuffer sb = new StringBuffer();
						
						sb.append("{ \"jsonAdd\": ");
						sb.append(rawJsonResponse);
						sb.append("}");
						
						Gson gson = new Gson();
						try {
							// addDto arrives null because parseResponse returns null, so the Gson
							// result is the only value; if parsing throws, it stays null and the
							// failure branch runs.
							addDto = gson.fromJson(sb.toString(), new TypeToken<NetAddDto>(){}.getType());
							DebugLog.LOGI("解析Json成功");
						} catch (JsonParseException e) {
							DebugLog.LOGE("解析Json失败：" + e.getMessage());
						}

						if(addDto != null) {
							// The result of saveFile is not checked, so the handler receives the
							// list even if writing the file failed.
							saveFile(mJsonFileName, sb.toString().getBytes());
							mJsonHandler.onLoadJsonSuccess(statusCode, addDto.getJsonAdd());
						} else {						
							mJsonHandler.onLoadJsonFailed(statusCode);
						}
					} else {
						mJsonHandler.onLoadJsonFailed(statusCode);
						DebugLog.LOGI("Json获取失败");
					}
				}

				@Override
				protected NetAddDto parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
					// Returning null keeps the library from parsing; onSuccess parses the raw text
					// itself.
					return null;
				}
				
			    @Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, NetAddDto addDto) {
					mJsonHandler.onLoadJsonFailed(statusCode);	
					DebugLog.LOGI("Json获取失败");
				}

		});		

		
	}

	/**
	 * Example: if the dat file exists and the xml file is missing, and one AR entry has a missing
	 * source and two effects of which one exists, the queue is xml, source, effect, mNeedCount is
	 * 3, and the handler receives 1, 2, 3.
	 */
	public void downloadData(NetHoleDto sectionDto) {
		
		mDownloadList = new ArrayList<String>();		
		mDownloadCount = 0;
			
		// 建立不带效果的数据文件
		if(!checkFileExist(sectionDto.getArdatfilepath())){
			mDownloadList.add(sectionDto.getArdatfilepath()); 
		}
			
		// 建立不带效果的数据索引文件       
		if(!checkFileExist(sectionDto.getArdatxmlpath())){
			mDownloadList.add(sectionDto.getArdatxmlpath());
		}
			
		// getAR and each getARUrl are iterated directly, so both lists must be non-null.
		for(NetARDto ardto : sectionDto.getAR() ){
			// 建立源文件
			if(!checkFileExist(ardto.getSourceFilePath())){
				mDownloadList.add(ardto.getSourceFilePath());
			}
			
			for(NetARUrlDto arurlDto : ardto.getARUrl() ) {
				// 建立效果文件
				if(!checkFileExist(arurlDto.getEffectFilePath())){
					mDownloadList.add(arurlDto.getEffectFilePath());
				}
			}
		}
		
		// Downloads keep chaining while mDownloadCount is below the size of the queue just built.
		mNeedCount = mDownloadList.size();
		// 开始下载
		if (mDownloadList.size() > 0) {
			getNetData(mDownloadList.get(0));
		} else {			
			// An empty queue is reported at once with a count of 0.
			mDataHandler.onLoadDataFinish( 0 );
		}
	}

	private void getNetData(String downloadPath) {
				
		// Data goes to path plus ".TMP" and is renamed only on success, so checkFileExist never
		// sees a partial file under its final name.
		final File downloadfile = new File(mFileRootPath, downloadPath+".TMP");
		
		// A path whose canonical form leaves the root, such as "../x", is not fetched but still
		// counts, so the chain moves on and progress still reaches mNeedCount.
		if(!isInsideRoot(downloadfile)) {
			DebugLog.LOGE("文件路径无效：" + downloadPath);
			mDownloadCount++;
			
			mDataHandler.onLoadDataFinish( mDownloadCount );
			
			if(mDownloadCount < mNeedCount) {
				getNetData(mDownloadList.get(mDownloadCount));
			}
			return;
		}
		
		// Removes a leftover temp file from an earlier attempt before writing.
		if(downloadfile.exists() && downloadfile.isFile()) {
			downloadfile.delete();
		}
		
		File absPath = new File(downloadfile.getParent());
   		if (!absPath.exists()) {
   			absPath.mkdirs();
   		}
   		
		StringBuffer sbFile = new StringBuffer();
		
		// The prefix and the relative path are joined as they are, with no separator added.
		sbFile.append(mArDownload);
		sbFile.append(downloadPath);		
		
		HttpUtil.get(sbFile.toString(), new FileAsyncHttpResponseHandler(downloadfile) {
			
		    @Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File errorfile) {
		    	// Only the partial temp file is removed; onFinish still counts the item, and
		    	// because the final file is absent the next downloadData call queues it again.
		    	if(errorfile.exists()) {
		    		errorfile.delete();
		    	}
			}
		    
			@Override
			public void onSuccess(int statusCode, Header[] headers, File downloadfile) {
				// 正常下载完成
				File file = new File(downloadfile.getAbsolutePath().replace(".TMP", ""));			
				
				downloadfile.renameTo(file);
				// After a successful rename this finds nothing to delete; if the rename did not
				// happen, it removes the temp file.
				downloadfile.delete();
			}
			
			@Override    
		    public void onFinish() {    
		        super.onFinish();
 		        // onFinish follows either onSuccess or onFailure, so counting and starting the
 		        // next request here keeps exactly one download active at a time.
 		        mDownloadCount++;
		        
		        mDataHandler.onLoadDataFinish( mDownloadCount );
		        
		        if(mDownloadCount < mNeedCount) {
		        	getNetData(mDownloadList.get(mDownloadCount));
		        } 
		    }
		});
	}
	
	/**
	 * Replaces any file of that name under the root, creating parent folders; returns true after
	 * writing, or false after an exception, deleting the partial file.
	 */
	private boolean saveFile(String fileName, byte[] fileData) {		
		
		
		File downloadFile = new File(mFileRootPath, fileName);
		
		if(downloadFile.exists() && downloadFile.isFile()) {
			downloadFile.delete();
		}
		
		File absPath = new File(downloadFile.getParent());
		if (!absPath.exists()) {
			absPath.mkdirs();
		}
		
		BufferedOutputStream bos = null;
	    
			try {
				bos = new BufferedOutputStream(new FileOutputStream(downloadFile));
				
				bos.write(fileData);		
				
				bos.flush();
				bos.close();
				// Cleared so the finally block does not close the stream a second time.
				bos = null;				
				
				return true;
				
			} catch(Exception e) {
				DebugLog.LOGE("文件下载失败："+e.getStackTrace());
				
				downloadFile.delete();
				return false;
			}finally {
			   if(bos != null) {
					try {
						bos.close();
					} catch (IOException e) {
						DebugLog.LOGE("文件关闭失败："+e.getStackTrace());
						downloadFile.delete();
					}
				}
			   
			}
	}
		
	
	private boolean isInsideRoot(File file) {
		try {
			String base = new File(mFileRootPath, ".").getCanonicalPath();
			String target = file.getCanonicalPath();
			// The trailing separator stops "/root2/x" from matching a root of "/root"; an
			// IOException counts as outside.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.equals(base) || target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * True only for a regular file under the root; a directory of that name counts as missing and
	 * is queued.
	 */
	private boolean  checkFileExist(String sFileName) {
		
		File checkFile = new File(mFileRootPath, sFileName);
        
		if(checkFile.exists() && checkFile.isFile()) {
			return true;
	   } else {
			return false;
		}
	}
	
	
	/** 判断是否有网络连接
	 * @param context
	 * @return 如果有返回true，如果没有返回false
	 */
	public static boolean isNetworkAvailable(Context context) {
		// True as soon as any network reports connected; a null manager or info array gives false.
		boolean result = false;
		  ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        if (connectivity == null) {
	            result = false;
	        } else {
	            NetworkInfo[] info = connectivity.getAllNetworkInfo();
	            if (info != null) {
	                for (NetworkInfo element : info) {
	                    // 只要有一个网络连接，就返回Ture
	                    if (element.isConnected()) {
	                        result = true;
	                        break;
	                    }
	                }
	            }
	        }
	        return result;
	}
	public void setmDataHandler(LoadDataHandler mDataHandler) {
		this.mDataHandler = mDataHandler;
	}

	public void setmJsonHandler(LoadJsonHandler mJsonHandler) {
		this.mJsonHandler = mJsonHandler;
	}

	
	
	
}
