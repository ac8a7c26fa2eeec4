/*
 * Reports whether a file exists at any of five table-read directories joined with one shared name.
 * It checks the file system once and caches the answer in cachedResult. It also exposes two date
 * formats and a base path read from the same table.
 */
package app.util;

import java.io.File;
import java.text.SimpleDateFormat;
import strings.StringTable;

public class RootChecker {

	static
	{
		// Loads the table before the static fields below read from it, since static initialisers
		// run in source order.
		StringTable.load(RootChecker.class, 504);
	}

	public final static SimpleDateFormat fileDateFormat = new SimpleDateFormat(StringTable.get(4620));
    public final static SimpleDateFormat logDateFormat = new SimpleDateFormat(StringTable.get(4621));
    public static String basePath = StringTable.get(4622);
    
    // 1 = found, 0 = not found, -1 = not checked yet
	private static int cachedResult = -1;
    
	public static synchronized boolean isRooted()
	{
		if (cachedResult == 1)
			return true;
		else if (cachedResult == 0)
			return false;
		
		String paths[] = { StringTable.get(4623), StringTable.get(4624), StringTable.get(4625), StringTable.get(4626), StringTable.get(4627) };
		
		try {
			for (String path : paths)
				if ((new File(path + StringTable.get(4628))).exists())
				{
					cachedResult = 1;
					return true;
				}
		} catch (Exception e) {}
			
		cachedResult = 0;
		return false;
	}

}
