package com.ws.cim.codegen.cmpi;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.java.JavaMethodBody;
import com.ws.cim.codegen.java.JavaMethodVariable;

import java.util.ArrayList;
import java.util.Iterator;

public class CFunctionBody extends JavaMethodBody {
    
    private ArrayList<String> mBodyText;

    /**
     * Sole Constructor for the C function body.
     * @param _variables - IN - the local variables used in the method.
     * @param _bodyText - IN - the actual body of the method.
     */
    public CFunctionBody(ArrayList<JavaMethodVariable> _variables, ArrayList<String> _bodyText) {
        super(_variables, _bodyText);
        mBodyText = _bodyText;
    }

    @Override
    public String toString() {
        // Each line is trimmed and then re-indented by brace depth, so any indentation in the
        // input lines is thrown away.
        StringBuilder builder = new StringBuilder();
        
        int max_length = 78;
        StringBuilder lineBuilder;
        // Starts at 1 so top-level statements sit one level inside the function braces.
        int extra_indent = 1; // Extra indention
        
        // To prevent the NULL pointer exception
        if (mBodyText == null) return builder.toString();
        
        for (String text : mBodyText) {
            String trimmedText = text.trim();
            
            // dedent the current line
            if (trimmedText.contains("}")) {
                // A line starting with "}" is outdented before it is written, so "} else {" stays
                // at the outer level. charAt(0) is safe because contains("}") rules out an empty
                // line.
                if (trimmedText.charAt(0) == '}')
                    extra_indent--;
            }
            // iterator for the line
            lineBuilder = new StringBuilder();
            // Each line is wrapped at 78 columns at the current indent.
            Iterator<String> iterator = JavaCodeWriterConstants.getLineIterator(trimmedText,
                                                max_length,
                                                extra_indent, false);
            while (iterator.hasNext()) {
                lineBuilder.append("");
                lineBuilder.append(iterator.next());
            }
            
            builder.append(lineBuilder.toString());
            
            // indent the next lines
            if (trimmedText.contains("{")) {
                // Only a trailing "{" indents the following lines. "{NULL, &associationMIFT};"
                // leaves the depth unchanged, while "associationMIFT = {" raises it from 1 to 2
                // until "};" lowers it back.
                if (trimmedText.charAt(trimmedText.length()-1) == '{')
                    extra_indent++;
            }
            
        }
        return builder.toString();
    }

}
