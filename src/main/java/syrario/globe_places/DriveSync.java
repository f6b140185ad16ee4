package syrario.globe_places;

import android.content.Context;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.Permission;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;

/**
 * Keeps the local place list and a remote list.txt in step. The service object is built on the
 * first sync and reused after that.
 */
public class DriveSync {
	private final String accountName;// Account used for the credential
	private File keyFile;// Private key file (p12)
	private Drive driveService = null;// Drive service object
	
	public DriveSync(Context ctx, String aName, File kFile) {
		accountName = aName;
		keyFile = kFile;
		
	}
	/**
	 * Returns the first entry titled 'list.txt', or null when there is none, so the caller creates
	 * a new file. A failed query throws, so no second list file is created.
	 */
	private com.google.api.services.drive.model.File findListFile() throws IOException {
		com.google.api.services.drive.model.File file;
		try {
			FileList fileList = driveService.files().list()
					.setQ("title = 'list.txt'").execute();
				if (fileList.getItems().size() > 0)
					file = fileList.getItems().get(0);
				else
					file = null;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		return file;
	}
	
	
	/** Build a Drive service object. */
	public static Drive createDriveService(String accountName, File KeyFile) throws IOException, KeyStoreException,
	NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException{
		NetHttpTransport transport = new NetHttpTransport();
		JacksonFactory JSON_FACTORY = new JacksonFactory();
		GoogleCredential credential = new GoogleCredential.Builder()
				.setTransport(transport)
				.setJsonFactory(JSON_FACTORY)
				.setServiceAccountId(accountName)
				.setServiceAccountScopes(Arrays.asList(new String[]{"https://www.googleapis.com/auth/drive"}))
				.setServiceAccountPrivateKeyFromP12File(KeyFile)
				.build();
		return new Drive.Builder(transport, JSON_FACTORY, null)
				.setHttpRequestInitializer(credential)
				.setApplicationName("GlobePlaces")
				.build();
	}
	/**
	 * Returns the same PlaceList it was given, after changing it. With no remote file, the local
	 * list is uploaded. Otherwise the remote entries are merged in and the result is saved
	 * locally.
	 */
	PlaceList syncPlaces(PlaceList places) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException{
		
				// Obtain Drive service
				if(driveService == null)
					driveService = createDriveService(accountName, keyFile);
				
				// Try to find list.txt on Google Drive
				com.google.api.services.drive.model.File listFile = findListFile();
				if(listFile == null) {
					// No list file, create one
					PlaceUtils.saveListFile(places.toJson());
					
					// The upload reads the byte-array text that saveListFile just wrote, so that
					// call must come first. The temp file is deleted whether or not the upload
					// worked.
					listFile = createListFile();
					new File(MainActivity.prefsDataPath).delete();
					
					if(listFile == null) 
						throw new IOException("Could not create file");
					
				}
				else {
					// List file exists, download it.
					InputStream cloudContent = downloadContent(listFile);
					String cloudString;
					// An entry with nothing to download becomes an empty list: new PlaceList("")
					// catches the JSON error and stays empty.
					if(cloudContent == null)
						cloudString = "";
					else cloudString = readContent(cloudContent);
					
					// Upload back to the cloud only if there were local places
					boolean syncBothWays = places.getCount() > 0;
					// With overwrite false, a place at coordinates already held locally keeps its
					// local name and category. Only new coordinates are appended.
					places.addPlaces(new PlaceList(cloudString), false);
					String toSave = places.toJson();
					PlaceUtils.savePlaces(toSave);
											
					if(syncBothWays) {
						PlaceUtils.saveListFile(toSave);
						listFile = updateListFile(listFile);
						new File(MainActivity.prefsDataPath).delete();
						if(listFile == null)
							throw new IOException("Could not update file");
					}
				}
				return places;
	}
	private InputStream downloadContent(com.google.api.services.drive.model.File file) throws IOException {
		InputStream content = null;
		try {
			// Gives null when the entry has nothing to download, which the caller treats as an
			// empty remote list. A failed request throws, so the remote list is not overwritten.
			if (file.getDownloadUrl() != null && file.getDownloadUrl().length() > 0) {			    
		        content = driveService.getRequestFactory()
		            .buildGetRequest(new GenericUrl(file.getDownloadUrl()))
		            .execute().getContent();

			} 
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		return content;
	}
	// Reads the cloud list, stored as a byte array text, and decodes it as UTF-8. A failed read
	// throws, so it is not taken for an empty list.
	private String readContent(InputStream contentStream) throws IOException {
		String content;
		try {
			content = "";
			// Parses text written by saveListFile, e.g. "[72, 105]". Brackets and spaces are
			// dropped, leaving "72,105", which becomes bytes {72, 105} and the string "Hi". read()
			// returns -1 at end of stream, which is 65535 once cast to char.
			char c = (char)-2;
			do {
				c = (char)contentStream.read();
				if(c != (char)-2 && c != (char)-1 && c != (char)65535 && c != '[' && c != ']' && c!= ' ')
					content += c;
				
			}while (c != (char)-1 && c != (char)65535);
			contentStream.close();
			// Each value must fit Byte.parseByte (-128..127). Arrays.toString of a byte[] always
			// does. An empty file holds no bytes, so it reads as an empty list.
			String[] byteValues = content.isEmpty() ? new String[0] : content.split(",");
	        byte[] bytes = new byte[byteValues.length];

	        for (int i=0, len=bytes.length; i<len; i++) {
	           bytes[i] = Byte.parseByte(byteValues[i]);
	        }
	        
	        String str = new String(bytes, "UTF-8");
	        return str;

		} 
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}
	private com.google.api.services.drive.model.File createListFile() {
		com.google.api.services.drive.model.File body = new com.google.api.services.drive.model.File();
		Permission permission = new Permission();
		
		body.setTitle("list.txt");
		body.setDescription("A JSON list of all places.");
		body.setMimeType("text/plain; charset=UTF-8");
		
		permission.setType("anyone");
		permission.setRole("owner");
		permission.setValue("me");
		
		File listData = new File(MainActivity.prefsDataPath);
		// The upload body is the byte-array text at prefsDataPath, not the raw JSON.
		FileContent fileContent = new FileContent(body.getMimeType(), listData);
		
		com.google.api.services.drive.model.File file;
		try {
			file = driveService.files().insert(body, fileContent).execute();
		} catch (IOException e) {
			e.printStackTrace();
			file = null;
		}
		
		return file;

	}
	// Update Google Drive's List file with the Local List file
	private com.google.api.services.drive.model.File updateListFile(com.google.api.services.drive.model.File file) {
		File listData = new File(MainActivity.prefsDataPath);
		FileContent fileContent = new FileContent(file.getMimeType(), listData);
		com.google.api.services.drive.model.File file2;
		try {
			file2 = driveService.files().update(file.getId(), file, fileContent).execute();
		} catch (IOException e) {
			e.printStackTrace();
			file2 = null;
		}
		
		return file2;
	}

	/**
	 * Runs the sync through SyncTask, off the UI thread.
	 */
	public void startSync(Context context,PlaceList places) {
		new SyncTask(context, places, this).execute();
	}

}
