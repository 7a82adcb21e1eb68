/*
 * Installs a mod on a background thread. When the manifest marks the mod as downloadable, the
 * asset manifest is fetched from the mod's base URL and each listed file is streamed into a
 * per-mod folder under the private mods directory. The mod icon is then saved, a ModTable row is
 * inserted, and for downloadable mods the asset hashes are upserted. Each computed save path is
 * checked against its target folder by canonical path before anything is written. Results reach
 * the caller only through ModInstallCallback: onError for exceptions from downloading, from the
 * hash step or from installMod's thread, and onComplete otherwise.
 */
package com.tencent.jooxlite.manager;

import android.text.TextUtils;

import com.tencent.jooxlite.database.ModAssetDao;
import com.tencent.jooxlite.database.ModDao;
import com.tencent.jooxlite.database.tables.ModAsset;
import com.tencent.jooxlite.database.tables.ModTable;
import com.tencent.jooxlite.jooxnetwork.api.model.ModManifest;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.modsapi.ModsAssetClient;
import com.tencent.jooxlite.jooxnetwork.modsapi.factory.ModsAssetFactory;
import com.tencent.jooxlite.jooxnetwork.modsapi.model.ModAssetManifest;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.modinterface.ModInstallerValueObject;
import com.tencent.jooxlite.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

public class ModManager {

    public static final String TAG = "ModManager";

    /**
     * Creates Necessary Directories
     */
    private static void createDirectoryStructure(String directoryStructurePath) {
        // A path that is not an existing directory is treated as a file path and only its parent
        // is created, so callers can pass the file about to be written; e.g. .../mods/42/ that
        // does not exist yet is seen as the file 42, and only .../mods is created.
        File directory = new File(directoryStructurePath);
        if (!directory.isDirectory()) {
            directory = directory.getParentFile();
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    /**
     * Checks whether a file lies within the given base directory
     */
    private static boolean isInsideDirectory(File baseDirectory, File file) throws IOException {
        // Canonical paths resolve ".." segments and symbolic links, so a name like ../x is judged
        // by where it really points; the separator appended before startsWith keeps /mods/42 from
        // accepting /mods/420/file.
        String basePath = baseDirectory.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
    }

    /**
     * Downloads Mod Files
     */
    private static void downloadMod(ModInstallerValueObject modInstallerValueObject) throws IOException, ErrorList {
        // The mod id is concatenated directly onto this path, so the path must end with a
        // separator.
        String modsStorageDir = FileUtils.getPrivateModsStorageDir();
        String baseUrl = modInstallerValueObject.getModManifest().getBaseUrl();
        ModsAssetClient modsAssetClient = new ModsAssetClient(baseUrl);
        // Any failure is logged and rethrown so installMod reports it through onError; files
        // already written are left on disk.
        try {
            /* Create the mods directory (including sub-directories) if it does not exist */
            createDirectoryStructure(modsStorageDir);
            /* Get the asset manifest */
            ModAssetManifest assetManifest = modsAssetClient.assetFactory.getManifest();
            /* Parses an ArrayList of all the file paths in the ModAssetManifest */
            ArrayList<String> filePaths = new ArrayList<>(assetManifest.files.values());
            /* Set the path where the assets will be stored */
            String modDownloadPath = modsStorageDir + modInstallerValueObject.getMod().getId() + "/";
            /* Create the assets directory (including sub-directories) if it does not exist */
            createDirectoryStructure(modDownloadPath);
            /* Set the download location */
            modInstallerValueObject.setStorageDir(modDownloadPath);
            /* Get the path part of the base url */
            String urlPath = new URL(baseUrl).getPath();
            /* Download files */
            downloadModFiles(filePaths, modDownloadPath, modInstallerValueObject, modsAssetClient.assetFactory, urlPath);
        } catch (Exception e) {
            log.e(TAG, "Unable to retrieve assets");
            throw e;
        }
    }

    /**
     * Downloads Mod files
     */
    private static void downloadModFiles(ArrayList<String> filePaths, String modDownloadPath, ModInstallerValueObject modInstallerValueObject, ModsAssetFactory modsAssetFactory, String urlPath) throws IOException, ErrorList {
        // Files are fetched one at a time in manifest order, and the first failure stops the loop
        // before later files are downloaded.
        for (String filePath : filePaths) {
            try {
                String saveFilePath = modDownloadPath + filePath;
                // The home page file is saved as <urlPath>/index.html inside the mod folder, the
                // same path persistMod records as the index file; e.g. base URL path /m/app for
                // mod 42 gives .../42//m/app/index.html.
                if (TextUtils.equals(filePath, modInstallerValueObject.getModManifest().getHomePage())) {
                    saveFilePath = modDownloadPath + urlPath + "/index.html";
                }
                // The check runs on the final save path, so both plain manifest paths and the home
                // page rename must stay inside the mod folder; a path such as ../../x fails with
                // an IOException and aborts the install.
                if (!isInsideDirectory(new File(modDownloadPath), new File(saveFilePath))) {
                    throw new IOException("Asset path is outside of the mod directory: " + filePath);
                }
                /* Create the directories to save the file */
                createDirectoryStructure(saveFilePath);
                /* Normalize the file URL Path so the url path is not prepended to file path if it matches the base url path */
                if (filePath.startsWith(urlPath)) {
                    // replaceFirst treats urlPath as a regular expression; e.g. with urlPath
                    // /m/app, /m/app/js/a.js becomes /js/a.js and then js/a.js after the leading
                    // slash is stripped below, which is what getAssetAtUrl receives.
                    filePath = filePath.replaceFirst(urlPath, "");
                }
                if (filePath.startsWith("/")) {
                    filePath = filePath.replaceFirst("/", "");
                }
                persistFile(saveFilePath, modsAssetFactory.getAssetAtUrl(filePath));
            } catch (IOException | ErrorList e) {
                log.e(TAG, "Unable to download asset");
                throw e;
            }
        }
    }

    /**
     * Returns Mod Icon Remote Url
     *
     * @return Mod Icon URL path
     */
    private static String getModIconRemoteUrl(ModInstallerValueObject modInstallerValueObject) {
        // Uses the xxxhdpi variant; a mod without an image yields null, which makes the URL
        // constructor in persistModIcon fail, so the icon path stays empty.
        return modInstallerValueObject.getMod().getImage() != null ? modInstallerValueObject.getMod().getImage().getXxxhdpi() : null;
    }

    /**
     * Installs Mod
     */
    public static void installMod(final ModInstallerValueObject modInstallerValueObject, final ModDao modDao, final ModAssetDao modAssetDao, final ModInstallCallback modInstallCallback) {

        // All network and database work runs on this new thread, so the callback methods are
        // called off the caller's thread.
        new Thread(() -> {
            ModManifest modManifest = modInstallerValueObject.getModManifest();
            try {
                boolean isDownloadable = false;
                // Mods that are not downloadable skip the file download and are only recorded,
                // with an empty index file.
                if (modManifest.getDownloadable()) {
                    isDownloadable = true;
                    downloadMod(modInstallerValueObject);
                }
                persistMod(isDownloadable, modInstallerValueObject, modDao, modAssetDao, modInstallCallback);
            } catch (Exception e) {
                // Catches any exception, including runtime exceptions from the DAO calls in
                // persistMod.
                modInstallCallback.onError(e);
            }
        }).start();
    }

    /**
     * Persists File to local storage
     */
    private static void persistFile(String modFilePath, ResponseBody responseBody) throws IOException {
        File file = new File(modFilePath);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Copies the response in 4 KB chunks; read returning -1 marks the end of the body.
            byte[] buffer = new byte[4096];
            int bytesReadCount;
            inputStream = responseBody.byteStream();
            outputStream = new FileOutputStream(file);

            while ((bytesReadCount = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesReadCount);
            }
            outputStream.flush();
        } catch (IOException e) {
            log.e(TAG, "download failed");
            throw e;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    /**
     * Persists Mod and its asset hashes to the database
     */
    private static void persistMod(boolean isDownloadable, ModInstallerValueObject modInstallerValueObject, ModDao modDao, ModAssetDao modAssetDao, ModInstallCallback modInstallCallback) {
        // Mod folder path without a trailing separator, used both as the icon destination and as
        // the root of the index file path.
        String indexFilePath = FileUtils.getPrivateModsStorageDir() + modInstallerValueObject.getMod().getId();
        String baseUrl = modInstallerValueObject.getModManifest().getBaseUrl();
        String urlPath = "";
        // A malformed base URL leaves urlPath empty, so the index file becomes
        // <folder>/index.html.
        try {
            urlPath = new URL(baseUrl).getPath();
        } catch (MalformedURLException ex) {
            // do nothing
        }
        /* Download Mod Icon */
        String iconRemoteUrl = getModIconRemoteUrl(modInstallerValueObject);
        String iconFilePath = persistModIcon(iconRemoteUrl, new File(indexFilePath));
        ModTable modTable = new ModTable();
        // Matches the path downloadModFiles used for the home page, e.g. .../42 + /m/app +
        // /index.html; empty when nothing was downloaded.
        modTable.setIndexFile(isDownloadable ? indexFilePath + urlPath + "/index.html" : "");
        modTable.setId(modInstallerValueObject.getMod().getId());
        modTable.setName(modInstallerValueObject.getMod().getName());
        modTable.setVersion(modInstallerValueObject.getModManifest().getVersion());
        modTable.setActive(true);
        modTable.setIcon(iconFilePath);
        modTable.setStorageDir(modInstallerValueObject.getStorageDir());
        modTable.setBaseUrl(modInstallerValueObject.getModManifest().getBaseUrl());
        modTable.setDownloaded(isDownloadable);
        // The install date is the current local time, formatted with an English locale.
        modTable.setInstallDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        // The row is inserted before the asset hashes are fetched, so a failure below still leaves
        // the mod recorded while onError is reported.
        modDao.insert(modTable);
        // The asset manifest is requested a second time here, through a new client, to read its
        // map from file name to hash.
        if (modInstallerValueObject.getModManifest().getDownloadable()) {
            ModsAssetClient modsAssetClient = new ModsAssetClient(modInstallerValueObject.getModManifest().getBaseUrl());
            try {
                /* Get the asset manifest */
                ModAssetManifest assetManifest = modsAssetClient.assetFactory.getManifest();
                String modId = modInstallerValueObject.getMod().getId();
                ArrayList<String> hashPaths = new ArrayList<String>(assetManifest.hashes.keySet());
                ArrayList<ModAsset> modAssets = new ArrayList<>();
                for (String hashPath : hashPaths) {
                    ModAsset modAsset = new ModAsset();
                    modAsset.setMod_id(modId);
                    modAsset.setFile_name(hashPath);
                    modAsset.setFile_hash(assetManifest.hashes.get(hashPath));
                    modAssets.add(modAsset);
                }
                // markDownloaded runs only after the hashes are stored, and onComplete only after
                // both have run.
                modAssetDao.upsert(modAssets);
                modDao.markDownloaded(modId, true);
                modInstallCallback.onComplete();
            } catch (IOException | ErrorList e) {
                modInstallCallback.onError(e);
            }
        } else {
            modInstallCallback.onComplete();
        }
    }

    /**
     * Persists Mod Icon to local storage
     *
     * @return Saved file path
     */
    private static String persistModIcon(String modIconRemoteUrl, File destinationDirectory) {
        // Stays empty on any download or path failure, so the mod is still installed without an
        // icon; errors are logged here, not thrown.
        String iconFilePath = "";
        try {
            URL modIconUrl = new URL(modIconRemoteUrl);
            /* Get the host url */
            String host = String.format("%s://%s", modIconUrl.getProtocol(), modIconUrl.getHost());
            /* Create mod icon remote instance */
            ModsAssetClient modIconRemote = new ModsAssetClient(host);
            /* Generate file save path */
            String modIconDestinationDirectoryPath = destinationDirectory + modIconUrl.getFile();
            if (!isInsideDirectory(destinationDirectory, new File(modIconDestinationDirectoryPath))) {
                throw new IOException("Icon path is outside of the mod directory");
            }
            /* Create the directory structure if it does not exist */
            createDirectoryStructure(modIconDestinationDirectoryPath);
            /* Save mod icon */
            persistFile(modIconDestinationDirectoryPath, modIconRemote.assetFactory.getAssetAtUrl(modIconUrl.getPath().replaceFirst("/", "")));
            iconFilePath = modIconDestinationDirectoryPath;
        } catch (IOException e) {
            log.e(TAG, "Unable to download mod icon");
        } catch (ErrorList errorList) {
            errorList.printStackTrace();
        }
        return iconFilePath;
    }
}
