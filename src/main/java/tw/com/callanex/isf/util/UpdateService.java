/*
 * Downloads an app package on a background thread and reports progress and the result through one
 * status bar notification. onStartCommand must run first: it sets apkFile, the notification and
 * contentIntent, posts a 0% notice and starts DownloadRunnable. The runnable calls downloadFile,
 * then sends 0 or 1 to UpdateHandler, which runs on the Looper of the thread that built the
 * service. The handler rewrites the notification, tap to install on success, and stops the
 * service.
 */
package tw.com.callanex.isf.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lombok.SneakyThrows;
import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Welcome;

public class UpdateService extends Service {

	private int titleId = 0;
	File imageDirectory = null;
	File apkFile = null;

	/** 通知管理器物件 */
	NotificationManager notificationManager = null;
	/** 通知 */
	Notification notification = null;
	/** 信息 */
	Intent welcomeIntent = null;
	/** 待定中事件 */
	PendingIntent contentIntent = null;

	/**
	 * Created during field initialisation, so it binds to the Looper of the thread that constructs
	 * the service.
	 */
	Handler handler = new UpdateHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A null intent, as on a restart, gives 0.
		this.titleId = intent != null ? intent.getIntExtra("titleId", 0) : 0;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			imageDirectory = new File(Environment.getExternalStorageDirectory()
					+ getString(R.string.imagelocation));
			// Both stay null when external storage is not mounted; the runnable then fails at
			// mkdirs and reports 1.
			apkFile = new File(imageDirectory + "/trtc02.apk");
		}

		/**
		 * 通知管理器 */
		notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);

		notification = new Notification();

		welcomeIntent = new Intent(this, Welcome.class);
		contentIntent = PendingIntent
				.getActivity(this, 0, welcomeIntent, 0);

		// 設定狀態列icon及開始通知
		notification.icon = R.drawable.cis_1;
		notification.tickerText = "開始下載";
		notification.setLatestEventInfo(this, "捷運手機程式", "0%", contentIntent);
		// Every update uses id 0, so each notice replaces the previous one.
		notificationManager.notify(0, notification);

		// 開始下載
		new Thread(new DownloadRunnable(this)).start();

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * SneakyThrows lets checked IO exceptions escape without a throws clause; DownloadRunnable
	 * catches them as Exception.
	 */
	@SneakyThrows
	public final long downloadFile(String strURL, File destination) {

		HttpURLConnection urlConnection = null;
		InputStream in = null;
		FileOutputStream out = null;
		long downloadSize = 0;
		int percent = 0;
		try {
			AppLog.log("trtcinfo", strURL);
			URL url = new URL(strURL);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestProperty("User-Agent", "PacificHttpClient");
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(20000);
			// 取得檔案大小
			int max = urlConnection.getContentLength();
			// Only 404 is rejected here; other failures come from getInputStream or the reads and
			// leave through the finally block.
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new Exception("fail!");
			}
			in = urlConnection.getInputStream();
			// Opening with false truncates any earlier partial download.
			out = new FileOutputStream(destination, false);// false:覆蓋以前的
			byte[] buffer = new byte[6000];
			int bufferLength = 0;

			// The loop ends when read returns -1 at end of stream.
			while ((bufferLength = in.read(buffer)) > 0) {
				// 寫檔
				out.write(buffer, 0, bufferLength);
				downloadSize += bufferLength;

				// 每增加10%更新一次通知
				if (max > 0 && (percent == 0 || ((int) (downloadSize * 100 / max) - 10) > percent)) {
					percent += 10;
					notification
							.setLatestEventInfo(this, "下載中..", (int) (downloadSize * 100 / max) + "%", contentIntent);
					notificationManager.notify(0, notification);
				}
			}

		} finally {
			// Runs on success and on exception, so the connection and both streams are released
			// either way.
			if (urlConnection != null)
				urlConnection.disconnect();
			if (in != null)
				in.close();
			if (out != null)
				out.close();
		}
		// Bytes written; 0 for an empty body, which the runnable reports as failure.
		return downloadSize;
	}

	/**
	 * Downloads the app package, named as apkFile, from the update server into apkFile, and tells
	 * the handler whether it succeeded (0) or failed (1).
	 */
	static class DownloadRunnable implements Runnable {
		private final UpdateService service;

		DownloadRunnable(UpdateService service) {
			this.service = service;
		}

		@Override
		public void run() {
			try {
				service.imageDirectory.mkdirs();
				// The URL is the configured update prefix followed by the package file name.
				long size = service.downloadFile(service.getString(R.string.updateurl) + service.apkFile.getName(), service.apkFile);
				// 0 means at least one byte arrived, 1 means none did.
				service.handler.sendEmptyMessage(size > 0 ? 0 : 1);
			} catch (Exception e) {
				// Any exception, including a null directory or file, is reported as failure.
				service.handler.sendEmptyMessage(1);
			}
		}
	}

	/** Ends the download's notification: a finished one installs the package when tapped. */
	static class UpdateHandler extends Handler {
		private final UpdateService service;

		UpdateHandler(UpdateService service) {
			this.service = service;
		}

		@Override
		public void handleMessage(Message msg) {
			// On success, contentIntent is replaced with an ACTION_VIEW intent for the package
			// MIME type, so tapping the notice opens the installer.
			if (msg.what == 0) {
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(service.apkFile), "application/vnd.android.package-archive");
				service.contentIntent = PendingIntent.getActivity(service, 0, install, 0);
				service.notification.setLatestEventInfo(service, "捷運手機程式", "下載完成", service.contentIntent);
			} else {
				service.notification.setLatestEventInfo(service, "捷運手機程式", "下載失敗", service.contentIntent);
			}
			service.notificationManager.notify(0, service.notification);
			// The service stops after either result; the notification stays posted.
			service.stopSelf();
		}
	}
}
