package norvorix;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps folder history as a stack of absolute paths, and the top of the stack is the current
 * folder. The stack starts as "/" with "/sdcard" above it.
 */
public final class FileBrowser
{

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
        // A missing or unreadable folder yields the single entry "Emtpy" in place of a listing.
        File file = new File((String)pathStack.peek());
        if(file.exists() && file.canRead())
        {
            String as[] = file.list();
            int i = 0;
            for(int j = as.length; i < j; i++)
                if(!absoluteNames)
                {
                    // Names starting with a dot are skipped. Each child is checked by joining its
                    // name to the current folder.
                    if(as[i].toString().charAt(0) != '.')
                    {
                        File file1 = new File((new StringBuilder(String.valueOf(file.toString()))).append(File.separator).append(as[i]).toString());
                        if(file1.isDirectory())
                        {
                            ArrayList arraylist = entries;
                            String s = as[i];
                            arraylist.add(s);
                        } else
                        if(file1.getName().endsWith(fileExtension))
                        {
                            ArrayList arraylist1 = entries;
                            String s1 = as[i];
                            arraylist1.add(s1);
                        }
                    }
                } else
                {
                    File file2 = new File(as[i]);
                    if(file2.isDirectory())
                    {
                        ArrayList arraylist2 = entries;
                        String s2 = as[i];
                        arraylist2.add(s2);
                    } else
                    if(file2.getName().endsWith(fileExtension))
                    {
                        ArrayList arraylist3 = entries;
                        String s3 = as[i];
                        arraylist3.add(s3);
                    }
                }

        } else
        {
            ArrayList arraylist4 = entries;
            String s4 = "Emtpy";
            arraylist4.add(s4);
        }
        // The same list instance is returned every time, so the next call clears and refills what
        // callers hold.
        return entries;
    }

    /**
     * Resets the history to root plus the given path, so the only level below it is "/".
     */
    public final ArrayList openPath(String s)
    {
        pathStack.clear();
        pathStack.push("/");
        pathStack.push(s);
        return listFiles();
    }

    /**
     * Pushes the child path, and naming the current path again adds nothing. For example, with [/,
     * /sdcard], "docs" pushes "/sdcard/docs".
     */
    public final ArrayList enterFolder(String s)
    {
        int i = pathStack.size();
        if(!s.equals(pathStack.peek()))
        {
            // When only the root is on the stack, the child becomes "/name" rather than "//name".
            if(i == 1)
            {
                Stack stack = pathStack;
                String s1 = (new StringBuilder("/")).append(s).toString();
                stack.push(s1);
            } else
            {
                Stack stack1 = pathStack;
                String s2 = (new StringBuilder(String.valueOf((String)pathStack.peek()))).append("/").append(s).toString();
                stack1.push(s2);
            }
        } else
        {
            s.equals(pathStack.peek());
        }
        return listFiles();
    }
}
