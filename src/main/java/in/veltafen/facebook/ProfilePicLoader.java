/*
 * Loads profile pictures by id and turns them into texture regions for the UI.
 * createUserProfileImage does nothing unless FbHandler allows Facebook; otherwise it reuses bytes
 * cached for the id or asks the SDK for a 100x100 image, and both paths end in
 * createTextureImgFromBytes. That method decodes the bytes into a power-of-two pixmap and posts
 * the texture building to the render thread, where the region goes into the shared texture map and
 * the listener's done runs. setProfilePicOnIcon supplies a listener that copies the region for
 * that id onto an actor.
 */
package in.veltafen.facebook;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;

import in.veltafen.game.SpiceGame;
import in.veltafen.games.ProfilePicDownloadListener;

import java.util.HashMap;

public class ProfilePicLoader {

    /**
     * Region per id, written only inside the posted runnable, so a lookup before the listener
     * fires finds nothing for a new id.
     */
    static HashMap<String, TextureRegion> profilePicsTextureMap = new HashMap<String, TextureRegion>();

    /**
     * Downloaded bytes per id; a later request for the same id skips the SDK call and rebuilds
     * from these.
     */
    static HashMap<String, byte[]> profilePicsByteMap = new HashMap<String, byte[]>();

    private static TextureRegion selfProfilePicTexture;

    /**
     * Null bytes post nothing, so the listener is never called for them.
     */
    private static void createTextureImgFromBytes(byte[] bytes,
            final String fbId, final FBImageDownloadListener downloadListener) {
        if (bytes != null) {
            Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);

            final int originalWidth = pixmap.getWidth();
            final int originalHeight = pixmap.getHeight();

            // Example: a 100x75 image gives a 128x128 pixmap, and the region later cuts out
            // 0,0,100,75 from it.
            int width = MathUtils.nextPowerOfTwo(pixmap.getWidth());
            int height = MathUtils.nextPowerOfTwo(pixmap.getHeight());

            // copy into a power-of-two sized pixmap; the region keeps the original size
            final Pixmap potPixmap = new Pixmap(width, height,
                    pixmap.getFormat());
            potPixmap.drawPixmap(pixmap, 0, 0, 0, 0, pixmap.getWidth(),
                    pixmap.getHeight());
            // The decoded pixmap is freed once copied; potPixmap is freed once the texture holds
            // its pixels.
            pixmap.dispose();

            // The Texture needs the GL context, so it is built on the render thread; the listener
            // therefore fires on a later frame, not during this call.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // Every load overwrites this field, so getProfilePic returns the most recently
                    // loaded picture, whoever it belongs to. An id already built keeps its texture.
                    selfProfilePicTexture = profilePicsTextureMap.containsKey(fbId) ? profilePicsTextureMap.get(fbId)
                            : new TextureRegion(new Texture(potPixmap), 0, 0, originalWidth, originalHeight);
                    potPixmap.dispose();
                    addToProfilePicsTextureMap(fbId, selfProfilePicTexture);
                    if (downloadListener != null)
                        downloadListener.done();
                }
            });
        }
    }

    /**
     * @return true if the pic bytes are already downloaded, false otherwise
     */
    public static boolean createUserProfileImage(final SpiceGame game,
            final String fbid, final FBImageDownloadListener downloadListener) {
        // True only on the cached-bytes path, and even then the texture is not built yet when this
        // returns, since that work is posted.
        boolean loaded = false;
        // When Facebook is not allowed, nothing is loaded, the listener never fires and the result
        // is false.
        if (FbHandler.isFBAllowed(game)) {
            if (profilePicsByteMap.containsKey(fbid)) {
                byte[] bytes = profilePicsByteMap.get(fbid);
                createTextureImgFromBytes(bytes, fbid, downloadListener);
                loaded = true;
            } else {
                // An exception while starting the request is only logged, so nothing is cached and
                // the listener is never called.
                try {
                    game.getSdkObject().getFbUtils()
                            .getFBProfileImgBytes(fbid, 100, 100,
                                    new ProfilePicDownloadListener() {

                                        @Override
                                        public void done(byte[] imgBytes) {
                                            // Bytes are cached before decoding so later calls for
                                            // this id take the cached path.
                                            addToProfilePicsByteseMap(fbid,
                                                    imgBytes);
                                            createTextureImgFromBytes(imgBytes,
                                                    fbid, downloadListener);
                                        }
                                    });
                } catch (Exception e) {
                    System.err.println("Could not download the image");
                    e.printStackTrace();
                }
            }
        }
        return loaded;
    }

    public static void setProfilePicOnIcon(final SpiceGame game,
            final String fbid, final EmptyAbstractActorLight picIcon) {
        createUserProfileImage(game, fbid, new FBImageDownloadListener() {

            @Override
            public void done() {
                // Reads the map by id rather than getProfilePic, because another load may have
                // replaced that shared field in between.
                TextureRegion textureRegion = profilePicsTextureMap.get(fbid);
                picIcon.setTextureRegion(textureRegion, true);
            }
        });
    }

    private static void addToProfilePicsByteseMap(String fbid, byte[] imgBytes) {
        profilePicsByteMap.put(fbid, imgBytes);
    }

    private static void addToProfilePicsTextureMap(String fbId,
            TextureRegion texture) {
        profilePicsTextureMap.put(fbId, texture);
    }

    /**
     * Null until the first posted runnable has run.
     */
    public static TextureRegion getProfilePic() {
        return selfProfilePicTexture;
    }
}
