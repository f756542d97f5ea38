/*
 * Receives a downloaded profile picture as raw image bytes.
 */
package in.veltafen.games;

public interface ProfilePicDownloadListener {

	public void done(byte[] imgBytes);
}
