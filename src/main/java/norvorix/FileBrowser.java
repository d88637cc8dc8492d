/*
 * Keeps a stack of absolute folder paths, with "/" at the bottom and the current folder on top,
 * and lists what the current folder holds. It starts at /sdcard. openPath resets the stack to root
 * plus the given path, enterFolder pushes a child path, and both return the result of listFiles.
 * listFiles refills one shared list on every call, so a list returned earlier changes along with
 * it.
 */
package norvorix;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

public final class FileBrowser
{

    /**
     * Files must end with this suffix to be listed. It must be set before listFiles runs, because
     * String.endsWith throws on null.
     */
    public String fileExtension;
    private boolean absoluteNames;
    private ArrayList entries;
    Stack pathStack;

    public FileBrowser()
    {
        absoluteNames = false;
        entries = new ArrayList();
        pathStack = new Stack();
        pathStack.push("/");
        // Appends to the "/" on top without adding a separator, which gives "/sdcard".
        pathStack.push((new StringBuilder(String.valueOf((String)pathStack.peek()))).append("sdcard").toString());
    }

    public final String getCurrentPath()
    {
        return (String)pathStack.peek();
    }

    // Lists sub-folders and files with the wanted extension in the current folder
    final ArrayList listFiles()
    {
        if(!entries.isEmpty())
            entries.clear();
        File file = new File((String)pathStack.peek());
        if(file.exists() && file.canRead())
        {
            String names[] = file.list();
            int i = 0;
            for(int j = names.length; i < j; i++)
                if(!absoluteNames)
                {
                    // Names that start with "." are left out.
                    if(names[i].toString().charAt(0) != '.')
                    {
                        File child = new File((new StringBuilder(String.valueOf(file.toString()))).append(File.separator).append(names[i]).toString());
                        if(child.isDirectory())
                        {
                            entries.add(names[i]);
                        } else
                        if(child.getName().endsWith(fileExtension))
                        {
                            entries.add(names[i]);
                        }
                    }
                } else
                {
                    // With absoluteNames set, each name is used as a path on its own instead of
                    // being joined to the folder.
                    File child = new File(names[i]);
                    if(child.isDirectory())
                    {
                        entries.add(names[i]);
                    } else
                    if(child.getName().endsWith(fileExtension))
                    {
                        entries.add(names[i]);
                    }
                }

        } else
        {
            // A missing or unreadable folder gives a one-item list holding this placeholder text,
            // not an empty list.
            entries.add("Emtpy");
        }
        return entries;
    }

    public final ArrayList openPath(String path)
    {
        pathStack.clear();
        pathStack.push("/");
        pathStack.push(path);
        return listFiles();
    }

    public final ArrayList enterFolder(String name)
    {
        int depth = pathStack.size();
        // A name equal to the current path is not pushed, so the same folder is simply listed
        // again.
        if(!name.equals(pathStack.peek()))
        {
            // At depth 1 only "/" is on the stack, so the child becomes "/name". Deeper down it is
            // joined with "/", so "/sdcard" plus "docs" gives "/sdcard/docs".
            if(depth == 1)
            {
                pathStack.push((new StringBuilder("/")).append(name).toString());
            } else
            {
                pathStack.push((new StringBuilder(String.valueOf((String)pathStack.peek()))).append("/").append(name).toString());
            }
        } else
        {
            name.equals(pathStack.peek());
        }
        return listFiles();
    }
}
