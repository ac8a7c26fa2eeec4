/*
 * Loads a native library, first by a fixed system library name and, failing that, by extracting a
 * bundled copy from the class loader's resources into the app's files directory and loading it by
 * path. getInstance must run with a Context before loadLibrary, because the constructor stores the
 * application context in the static field loadLibrary reads. extractLibrary picks a resource
 * folder by CPU ABI, reuses an already extracted file, removes files with the library's prefix
 * before extracting, and retries from another folder for one ABI. Failures in helpers are logged
 * through DebugLog rather than thrown.
 */
package liveness;

import android.content.Context;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import strings.StringTable;

/**
 * 加载 so 文件
 *
 */
public class NativeLoader {
    /**
     * Set by the first getInstance call and kept as the application context, not the caller's.
     */
    private static Context appContext;
    private static NativeLoader instance;

    private NativeLoader(Context context) {
        NativeLoader.appContext = context.getApplicationContext();
    }

    /**
     * Lazily creates the single instance; later calls ignore their context argument.
     */
    public static synchronized NativeLoader getInstance(Context context) {
        if (instance == null) {
            instance = new NativeLoader(context);
        }
        return instance;
    }

    /**
     * Deletes children before their directory, since a directory must be empty for delete to
     * succeed; a missing path is only logged.
     */
    private void deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (File fileItem : files) {
                    deleteRecursively(fileItem);
                }
                file.delete();
            }
        } else {
            DebugLog.debugWithTag(StringTable.call(8077), StringTable.call(8078));
        }
    }

    /**
     * Removes every child whose name starts with prefix. If path doesn't exist, listFiles returns
     * null and the resulting exception is caught and logged.
     */
    private void deleteWithPrefix(File path, String prefix) {
        try {
            File[] children = path.listFiles(new PrefixFilter(prefix));
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        catch(Exception e) {
            DebugLog.errorWithTag(StringTable.call(8079), e.toString());
        }
    }

    /**
     * Copies src into dst, replacing any existing file, and returns true only if writing and every
     * close succeeded. On failure dst is deleted, so no partial library is left behind. The caller
     * still owns src and closes it.
     */
    private static boolean copyStream(final InputStream src, final File dst) {
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        FileOutputStream fos = null;
        boolean success = false;
        String classname = StringTable.call(8080);
        try {
            if (dst.exists()) { dst.delete(); }
            dst.createNewFile();

            inBuff = new BufferedInputStream(src);
            fos = new FileOutputStream(dst);
            outBuff = new BufferedOutputStream(fos);

            byte[] buffer = new byte[1024];
            int len;
            while ((len = inBuff.read(buffer)) != -1) {
                outBuff.write(buffer, 0, len);
            }
            // 刷新此缓冲的输出流
            outBuff.flush();
            // 刷新此输出流并强制写出所有缓冲的输出字节
            fos.flush();

            success = true;
        }
        catch(FileNotFoundException e) {
            DebugLog.errorWithTag(classname, e.toString());
        }
        catch(IOException e) {
            DebugLog.errorWithTag(classname, e.toString());
        }
        finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (inBuff != null) {
                    inBuff.close();
                }
                if (outBuff != null) {
                    outBuff.close();
                }
            }
            catch(IOException e) {
                DebugLog.errorWithTag(classname, e.toString());
                success = false;
            }
        }

        if (!success) {
            dst.delete();
        }
        return success;
    }

    /**
     * Looks up libFile through the class loader and copies it to outputFile. Returns false without
     * writing when the resource is missing; a null basePath is only logged and the copy still
     * proceeds.
     */
    private boolean extractResource(final String basePath, final String libFile, final String libName, final File outputFile) {
        String classname = StringTable.call(8081);
        boolean success = false;

        InputStream src = NativeLoader.class.getClassLoader().getResourceAsStream(libFile);
        if(src != null) {
            if(basePath == null) {
                DebugLog.errorWithTag(classname, StringTable.call(8082));
            }

            success = copyStream(src, outputFile);

            try {
                src.close();
            }
            catch(IOException e) {
                DebugLog.errorWithTag(classname, e.toString());
            }
        }
        else {
            DebugLog.debugWithTag(classname, new StringBuilder(StringTable.call(8083))
                .append(libName)
                .append(StringTable.call(8084))
                .toString());
        }

        return success;
    }

    /**
     * Returns true if path/soDir/libName already exists or was just extracted. The resource folder
     * comes from matching Build.CPU_ABI against two table entries, and any other ABI fails at
     * once.
     */
    private boolean extractLibrary(String path, String soDir, String soName, String version) {
        // 执行解压缩操作
        String currentABIName = Build.CPU_ABI;

        String libName = new StringBuilder(StringTable.call(8085))
            .append(soName)
            .append(StringTable.call(8086))
            .append(version)
            .append(StringTable.call(8087))
            .toString();

        String classname = StringTable.call(8090);

        String strResPath;
        if(StringTable.call(8088).equals(currentABIName)) {
            strResPath = new StringBuilder(StringTable.call(8091))
                    .append(libName)
                    .toString();
        }
        else if(StringTable.call(8089).equals(currentABIName)) {
            strResPath = new StringBuilder(StringTable.call(8092))
                .append(libName)
                .toString();
        }
        else {
            DebugLog.errorWithTag(classname, StringTable.call(8098));
            return false;
        }

        File dirPath;
        File soFile;
        try {
            dirPath = new File(path + File.separator + soDir);
            soFile = new File(dirPath.toString() + File.separator + libName);
        }
        catch(Exception e) {
            DebugLog.errorWithTag(classname, e.toString());
            return false;
        }

        // An existing file is reused without checking its contents; a different version produces a
        // different libName and so misses this check.
        if (soFile.exists()) {
            DebugLog.debugWithTag(classname,
                    new StringBuilder(StringTable.call(8093)).append(soFile.toString())
                            .append(StringTable.call(8094)).toString());
            return true;
        }

        // 删除以该前缀开头的文件
        deleteWithPrefix(dirPath, StringTable.call(8085) + soName);
        // copyStream creates only the file, so its directory must exist first.
        dirPath.mkdirs();

        boolean retval = extractResource(path, strResPath, libName, soFile);

        // Only for the second ABI, a failed extraction is retried from an alternate resource
        // folder.
        if (!retval && currentABIName.equals(StringTable.call(8089))) {
            DebugLog.debugWithTag(classname, String.format(StringTable.call(8096), StringTable.call(8089), StringTable.call(8095)));

            strResPath =  StringTable.call(8097) + libName;
            retval = extractResource(path, strResPath, libName, soFile);
        }
        return retval;
    }

    /**
     * Returns true once a library is loaded. It first tries System.loadLibrary with a fixed table
     * name, then extracts into getFilesDir()/lib plus a suffix and loads the file by absolute
     * path. lib and version matter only on the extraction path.
     */
    public final boolean loadLibrary(String lib, String version) {
        try {
            System.loadLibrary(StringTable.call(8099));
            return true;
        }
        catch(Exception | UnsatisfiedLinkError e) {
            ;
        }

        String soDir = lib + StringTable.call(8100);
        String soPath = appContext.getFilesDir().toString();
        if(extractLibrary(soPath, soDir, lib, version)) {

            // Built from its own table strings, this name must match the libName extractLibrary
            // wrote, or the exists check below fails.
            String absolutePath = new StringBuilder(StringTable.call(8102))
                .append(lib)
                .append(StringTable.call(8103))
                .append(version)
                .append(StringTable.call(8104))
                .toString();

            soPath = soPath + File.separator + soDir + File.separator + absolutePath;
            File soFile = new File(soPath);
            DebugLog.debug(new StringBuilder(StringTable.call(8105))
                    .append(soFile.toString())
                    .toString());

            if (!soFile.exists()) {
                DebugLog.debugWithTag(StringTable.call(8101), String.format(
                    Locale.ENGLISH, StringTable.call(8106), lib));
                return false;
            }

            try {
                System.load(soFile.toString());
                return true;
            }
            catch(UnsatisfiedLinkError e) {
                DebugLog.errorWithTag(StringTable.call(8101), e.toString());
            }
        }
        else {
            DebugLog.errorWithTag(StringTable.call(8101), String.format(
                    Locale.ENGLISH,
                    StringTable.call(8107), lib));
        }

        return false;
    }

    /**
     * Inner filter that accepts files whose names start with prefix, used by deleteWithPrefix.
     */
    final class PrefixFilter implements FileFilter {
        private String prefix;

        public PrefixFilter(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public final boolean accept(File pathname) {
            return pathname.getName().startsWith(this.prefix);
        }
    }
}
