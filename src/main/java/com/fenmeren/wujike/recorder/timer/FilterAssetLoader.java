/*
 * Prepares filter folders in app-private storage and lists them. initialize must run first: it
 * sets the static directories, creates the WuJiKeCamera folder, copies the bundled filter.zip
 * asset into that folder and then unpacks each zip there whose matching folder is missing.
 * listFilters then turns the unpacked filter subfolders into the path list that the filter adapter
 * shows.
 */
package com.fenmeren.wujike.recorder.timer;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FilterAssetLoader {

    /**
     * Set only by initialize, and copyAsset and extractPendingZips build their paths from it, so
     * initialize must run before either of them.
     */
    public static String baseDir;
    public static String cameraDir;

    public static List<String> listFilters(Context context){
        List<String> filterList = new ArrayList<>();
        // Index 0 stays null as the no-filter entry, which FilterAdapter shows with a fixed icon.
        filterList.add(null);
        String rootFilterDir = context.getFilesDir().getAbsolutePath()+File.separator+"WuJiKeCamera"+File.separator;
        File rootDir = new File(rootFilterDir);
        final File filterDir = new File(rootDir,"filter");
        String[] files = filterDir.list();
        if(files==null || files.length==0){
            // Returns null rather than the one-element list when the filter folder is absent or
            // empty, so callers must check for null.
            return null;
        }else{
            for (int i = 0 ; i < files.length ; i++){
                filterList.add(filterDir.getPath()+"/"+files[i]);
            }
            return filterList;
        }
    }

    /**
     * copy asset source to local
     */
    public static void copyAsset(Context context, String file) {
        // The asset's relative path is reused under baseDir, so WuJiKeCamera/filter.zip is written
        // to <files>/WuJiKeCamera/filter.zip and replaces any file already there. Read and write
        // errors are printed and swallowed.
        try (OutputStream os = new FileOutputStream(baseDir+file);
             InputStream is = context.getAssets().open(file)) {
            int count = 0;
            byte[] buffer = new byte[1024*8];
            count = is.read(buffer);
            while (count > 0) {
                os.write(buffer, 0, count);
                count = is.read(buffer);
            }
            os.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * initialize
     */
    public static void initialize(Context context) {
        baseDir = context.getFilesDir().getAbsolutePath()+File.separator;
        cameraDir = baseDir+"WuJiKeCamera"+File.separator;
        //create WuJiKeCamera folder if missing
        File dir =new File(cameraDir);
        // The folder has to exist before the copy below can open its output file.
        dir.mkdirs();
        FilterAssetLoader.copyAsset(context, "WuJiKeCamera"+File.separator+"filter.zip");
        FilterAssetLoader.extractPendingZips();
    }


    public static void extractPendingZips() {
        final File baseFile = new File(baseDir + "WuJiKeCamera");
        final File[] files = baseFile.listFiles();
        final List<File> zips = new ArrayList<>();
        for (File name : files) {
            if (name.getName().endsWith(".zip")) {
                zips.add(name);
            }
        }
        if (!zips.isEmpty()) {
            for (File zipFile : zips) {
                final int pos = zipFile.getAbsolutePath().length();
                // Strips the four-character .zip suffix, so <files>/WuJiKeCamera/filter.zip gives
                // <files>/WuJiKeCamera/filter, and extraction is skipped when that folder already
                // exists.
                final String unzipPath = zipFile.getAbsolutePath().substring(0, pos - 4);
                if (!new File(unzipPath).exists()) {
                    try {
                        // Entries are unpacked into WuJiKeCamera itself, so the skip check above
                        // works only when the archive's top folder has the same name as the zip.
                        FilterAssetLoader.unzip(zipFile.getAbsolutePath(), baseDir + "WuJiKeCamera");
                    } catch (final Exception e) {
                        e.printStackTrace();
                        // Removes a partly extracted folder so that the next run retries the
                        // extraction instead of skipping it.
                        deleteRecursively(new File(unzipPath));
                    }
                }
            }
        }
    }

    /**
     * Deletes the children before the folder itself, because a directory must be empty before it
     * can be deleted.
     */
    private static void deleteRecursively(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteRecursively(c);
            }
        }
        f.delete();
    }

    public static void unzip(String zipFile, String location) throws Exception {
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile))) {
        ZipEntry ze;

        while ((ze = zin.getNextEntry()) != null) {
            final String name = ze.getName();
            if (ze.isDirectory()) {
                // create dir
                final String subStrName = name.substring(0, name.length() - 1);
                new File(location + File.separator + subStrName).mkdirs();
            } else {
                // extract file
                File unzipFile = new File(location + File.separator + name);
                // skip entries that would be written outside the target folder
                if (!unzipFile.getCanonicalPath().startsWith(new File(location).getCanonicalPath() + File.separator)) {
                    continue;
                }
                unzipFile.createNewFile();
                try (FileOutputStream fout = new FileOutputStream(unzipFile)) {
                byte[] buffer = new byte[1024];
                int n;
                // zin.read returns -1 at the end of the current entry, not of the whole archive,
                // so each file receives only its own bytes.
                while ((n = zin.read(buffer)) != -1) {
                    fout.write(buffer, 0, n);
                    fout.flush();
                }
                }
            }
        }
        }
    }

}
