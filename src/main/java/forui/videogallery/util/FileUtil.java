/*
 * Finds files on external storage by a three-letter extension. searchExtension collects the
 * top-level folders under the storage root into dirList and has addFileToList scan each folder and
 * its direct subfolders into the shared list. It then sorts the matches by path and returns them.
 * Files lying directly in the storage root are not checked, and nothing deeper than one subfolder
 * level is searched.
 */
package forui.videogallery.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtil {
	private List<File> list;
	private List<String> dirList;

	public FileUtil() {
		super();
		this.list = new ArrayList<File>();
		this.dirList = new ArrayList<String>();
	}

	public File getFile(String path){
		File file = new File(path);
		return file;
	}

	public List<File> searchExtension(String type){
		File listFiles = new File("/mnt/sdcard/");//내장메모리

		for (int i = 0; i < listFiles.listFiles().length; i++){
			if (listFiles.listFiles()[i].isDirectory()){

				dirList.add(listFiles.listFiles()[i].getPath());

			}
		}

		for (int i = 0; i < dirList.size(); i++) {

			this.addFileToList(new File(dirList.get(i)), type);

		}

		File[] files = new File[list.size()];

		for (int i = 0; i < list.size(); i++) {
			files[i] = list.get(i);
		}
		// File compares by path name, so results come out in lexicographic path order, for example
		// /a/x.mp4 before /b/a.mp4.
		Arrays.sort(files);
		list.clear();
		list = new ArrayList<File>();
		for (int i = 0; i < files.length; i++) {
			list.add(i,files[i]);
		}

		return list;

	}

	// matches files whose path ends with the three characters of the extension, one folder level deep
	private void addFileToList(File file, String type) {
		// Any exception, such as a type shorter than three letters or a subfolder whose listFiles
		// returns null, silently ends the scan of this folder and keeps the matches added so far.
		try {
			String typeLowerCase = type.toLowerCase();

			if(file.listFiles() != null) {
				for(int i=0; i<file.listFiles().length; i++) {
					String listFilesLowerCase = file.listFiles()[i].getPath().toLowerCase();
					if(listFilesLowerCase.charAt(listFilesLowerCase.length()-3)==typeLowerCase.charAt(0) 
							&&listFilesLowerCase.charAt(listFilesLowerCase.length()-2)==typeLowerCase.charAt(1)
							&&listFilesLowerCase.charAt(listFilesLowerCase.length()-1)==typeLowerCase.charAt(2))
					{
						list.add(file.listFiles()[i]);
					}
					
					// Directories are also tested against the extension above, and no dot is
					// required, so a folder whose name ends in the same three letters is added
					// too.
					if (file.listFiles()[i].isDirectory()){
						File listFiles = new File(file.listFiles()[i].getPath());
						for(int j=0; j<listFiles.listFiles().length; j++){
							String listFilesFolderLowerCase = listFiles.listFiles()[j].getPath().toLowerCase();
							if(listFilesFolderLowerCase.charAt(listFilesFolderLowerCase.length()-3)==typeLowerCase.charAt(0) 
									&&listFilesFolderLowerCase.charAt(listFilesFolderLowerCase.length()-2)==typeLowerCase.charAt(1)
									&&listFilesFolderLowerCase.charAt(listFilesFolderLowerCase.length()-1)==typeLowerCase.charAt(2))
							{
								list.add(listFiles.listFiles()[j]);
							}
						}
					}
				}
			}

		} catch (Exception e) {

		}	
	}
}
