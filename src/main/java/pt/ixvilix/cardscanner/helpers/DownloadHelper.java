/*
 * Downloads a card or price data archive for the store in use and unpacks it into the app's save
 * directory. The constructor picks a base URL, then asks for the latest-file JSON, sending the
 * stored ETag. On a fresh response it saves the new ETag and reads the archive name and byte
 * length from the JSON. It then downloads and unzips that archive on the same OkHttp callback
 * thread. BASE_URL, fileName and fileSize must be set in that order before startDownload runs.
 * Progress, completion and failures reach the caller only through the DownloadFinished callbacks.
 */
package pt.ixvilix.cardscanner.helpers;

import android.content.Context;

import com.ixravia.appbase.entity.NameValuePair;
import com.ixravia.appbase.helper.HttpHelper;
import com.ixravia.appbase.helper.PreferencesHelper;
import com.ixravia.appbase.helper.StreamHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pt.ixvilix.cardscanner.Constants;
import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.download.Download;

public class DownloadHelper {

	private Context mContext;
	private DownloadFinished downloadFinished;
	private String fileToDownload;
	private String BASE_URL;
	private String actionEtag;

	private String fileName;
	private long fileSize;
	private int timeCount;
	private long total;
	/**
	 * Static, so it is shared by every instance; it holds only the object built by the latest
	 * progress update.
	 */
	private static Download download;
	private int totalFileSize;

	private HttpHelper httpHelper = HttpHelper.getInstance();
	private AssetsLoader loaderHelper = AssetsLoader.getInstance();

	/**
	 * All three methods are called from inside the OkHttp callback, so they run off the thread
	 * that created the helper.
	 */
	public interface DownloadFinished {
		void updateProgressBar(Download download);
		void updateUi();
		void noNetworkError();
	}

	/**
	 * Building the helper starts the network request at once; there is no separate start call.
	 */
	public DownloadHelper(Context context, DownloadFinished downloadFinished, String fileToDownload) {

		mContext = context;
		this.downloadFinished = downloadFinished;
		this.fileToDownload = fileToDownload;

		setBaseUrl();
		requestDownload();
	}

	private void setBaseUrl() {

		// Any store value other than the three named falls through to the mint URLs. Within each
		// store, only Constants.PRICES picks the prices URL, and every other file name picks the
		// files URL.
		String store = AssetsLoader.STORE_IN_USE;

		if (store.equals("tcgplayer")) {
			if (fileToDownload.equals(Constants.PRICES)) {
				BASE_URL = mContext.getString(R.string.azure_tcgplayer_prices_base_url);
			} else {
				BASE_URL = mContext.getString(R.string.azure_tcgplayer_files_base_url);
			}
		} else if (store.equals("mkm")) {
			if (fileToDownload.equals(Constants.PRICES)) {
				BASE_URL = mContext.getString(R.string.azure_mkm_prices_base_url);
			} else {
				BASE_URL = mContext.getString(R.string.azure_mkm_files_base_url);
			}
		} else if (store.equals("mtg4all")) {
			if (fileToDownload.equals(Constants.PRICES)) {
				BASE_URL = mContext.getString(R.string.azure_mtg4all_prices_base_url);
			} else {
				BASE_URL = mContext.getString(R.string.azure_mtg4all_files_base_url);
			}
		} else {
			if (fileToDownload.equals(Constants.PRICES)) {
				BASE_URL = mContext.getString(R.string.azure_mint_prices_base_url);
			} else {
				BASE_URL = mContext.getString(R.string.azure_mint_files_base_url);
			}
		}
	}

	// latest.json
	private void requestDownload() {

		// Only Constants.CARDS uses the files ETag key; any other file, prices included, uses the
		// prices key.
		if (fileToDownload.equals(Constants.CARDS)) {
			actionEtag = Constants.FILES_ETAG;
		} else {
			actionEtag = Constants.PRICES_ETAG;
		}

		String url = BASE_URL + Constants.LATEST_FILE_INFO;
		// With no stored ETag, the If-None-Match header carries an empty string.
		String etag = PreferencesHelper.getPreferences(mContext, actionEtag, "");

		OkHttpClient client = new OkHttpClient();
		// The shared HttpHelper is given this client before startDownload fetches the archive
		// through it.
		httpHelper.setOkHttpClient(client);

		Request request = new Request.Builder()
				.url(url)
				.header("If-None-Match", etag)
				.build();

		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				downloadFinished.noNetworkError();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {

				try {
					// The files are wanted even when unchanged (a repair): ask again without the ETag.
					if (response.code() == Constants.NOT_MODIFIED) {
						PreferencesHelper.setPreferences(mContext, actionEtag, "");
						requestDownload();
						return;
					}

					// The new ETag is stored before the JSON is parsed, so it stays saved even if
					// parsing then fails.
					PreferencesHelper.setPreferences(mContext, actionEtag, response.headers().get("ETag"));
					downloadLatestJson(response.body().byteStream());

					// Runs synchronously on this callback thread, covering the whole archive
					// download and unzip.
					startDownload();

				} catch (JSONException e) {
					// An unparseable latest.json, such as an error page, is reported as a failed download.
					downloadFinished.noNetworkError();
				}
			}
		});
	}

	private void downloadLatestJson(InputStream is) throws JSONException {

		JSONObject json = new JSONObject(StreamHelper.inputStreamToString(is));

		// Both keys must be present, since a missing key throws JSONException; a non-numeric
		// length throws NumberFormatException instead.
		fileName = json.get(Constants.LATEST_FILE_UPLOADED).toString();
		fileSize = Long.parseLong(json.get(Constants.LATEST_UPLOADED_FILE_LENGTH).toString());
	}

	private void startDownload() {

		try {

			String url = BASE_URL + fileName;

			InputStream inputStream = httpHelper.get(url, null, (NameValuePair[]) null).stream;

			downloadFile(inputStream, fileSize, fileName);

		} catch (IOException e) {
			e.printStackTrace();
			downloadFinished.noNetworkError();
		}
	}

	private void downloadFile(InputStream is, long fileSize, String fileName) throws IOException {

		byte bytes[] = new byte[4096];

		InputStream in = new BufferedInputStream(is, 8192);

		String savePath = AssetsLoader.getSaveFilePath(mContext) + fileName;

		File file = new File(savePath);
		// Rejects an archive name that resolves outside the save directory, such as one starting
		// with "../".
		if (!isInsideDirectory(file, new File(AssetsLoader.getSaveFilePath(mContext))))
			throw new IOException("File is outside of the save directory: " + fileName);
		OutputStream out = new FileOutputStream(file);
		int count;

		total = 0;
		long startTime = System.currentTimeMillis();
		timeCount = 1;

		// Each chunk is counted for progress before it is written.
		while ((count = in.read(bytes)) != -1) {
			updateProgressbar(count, fileSize, startTime);
			out.write(bytes, 0, count);
		}

		// extract after download
		savePath = AssetsLoader.getSaveFilePath(mContext);
		File destinationFolder = new File(savePath);
		unzip(file, destinationFolder);

		out.flush();
		out.close();
		in.close();

		// delete the zip file
		file.delete();

		// updateUi is reached only when the download and the extraction both finished without an
		// exception.
		downloadFinished.updateUi();
	}

	private void unzip(File zipFile, File targetDirectory) throws IOException {
		total = 0;
		timeCount = 1;

		ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));

		try {
			ZipEntry ze;
			int count;
			byte[] buffer = new byte[1024 * 1024];

			while ((ze = zis.getNextEntry()) != null) {
				File file = new File(targetDirectory, ze.getName());
				// Each entry name gets the same containment check, so an entry like "../x" stops
				// extraction with an IOException; entries already written stay on disk.
				if (!isInsideDirectory(file, targetDirectory))
					throw new IOException("Entry is outside of the target directory: " + ze.getName());
				// A directory entry is created itself, while a file entry only needs its parent
				// directory to exist.
				File dir = ze.isDirectory() ? file : file.getParentFile();

				if (!dir.isDirectory() && !dir.mkdirs())
					throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());

				if (ze.isDirectory())
					continue;

				FileOutputStream fout = new FileOutputStream(file);
				BufferedOutputStream bos = new BufferedOutputStream(fout, buffer.length);

				try {
					// read returns -1 at the end of the current entry, not of the whole archive,
					// so this loop copies exactly one entry.
					while ((count = zis.read(buffer, 0, buffer.length)) != -1) {
						bos.write(buffer, 0, count);
					}
				} finally {
					bos.flush();
					fout.flush();
					bos.close();
					fout.close();
				}
			}
		} finally {
			zis.close();
		}
	}

	/**
	 * Compares canonical paths, which resolve ".." and symbolic links. The trailing separator
	 * stops a sibling like /data/save2 from passing as inside /data/save, while the directory
	 * itself counts as inside.
	 */
	private static boolean isInsideDirectory(File file, File directory) throws IOException {
		String dirPath = directory.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
		return filePath.equals(dirPath) || filePath.startsWith(prefix);
	}

	/**
	 * Adds count to the running total and builds a new Download with whole-MiB sizes (total size
	 * truncated, current size rounded) and an integer percent. fileSize must be nonzero, because
	 * the long division by zero throws ArithmeticException. For fileSize 10485760 and total
	 * 5242880 it gives totalFileSize 10, current 5 and progress 50.
	 */
	public void updateProgressbar(int count, long fileSize, long startTime) {

		total += count;

		totalFileSize = (int) (fileSize / (Math.pow(1024, 2)));
		double current = Math.round(total / (Math.pow(1024, 2)));

		int progress = (int) ((total * 100) / fileSize);

		long currentTime = System.currentTimeMillis() - startTime;

		download = new Download();
		download.setTotalFileSize(totalFileSize);

		// The listener is called only once elapsed time passes the next whole-second mark (1000,
		// 2000, 3000 ms and so on). Each call raises the mark by one second, so after a long stall
		// several chunks in a row can get through.
		if (currentTime > 1000 * timeCount) {
			download.setCurrentFileSize((int) current);
			download.setProgress(progress);
			downloadFinished.updateProgressBar(download);
			timeCount++;
		}
	}
}
