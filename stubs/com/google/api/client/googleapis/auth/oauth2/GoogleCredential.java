package com.google.api.client.googleapis.auth.oauth2;

import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;

import java.io.File;
import java.util.List;

/**
 * Stand-in for the Google auth client's service-account credential. Sign-in is not rebuilt: it
 * carries nothing, and nothing reads or checks the key.
 */
public class GoogleCredential {
	/**
	 * Stand-in for the credential's builder. It takes what it is given, keeps none of it, and
	 * builds the plain credential.
	 */
	public static class Builder {
		public Builder setTransport(HttpTransport httpTransport) {
			return this;
		}

		public Builder setJsonFactory(JsonFactory factory) {
			return this;
		}

		public Builder setServiceAccountId(String accountName) {
			return this;
		}

		public Builder setServiceAccountScopes(List<String> accountScopes) {
			return this;
		}

		public Builder setServiceAccountPrivateKeyFromP12File(File keyFile) {
			return this;
		}

		public GoogleCredential build() {
			return new GoogleCredential();
		}
	}
}
