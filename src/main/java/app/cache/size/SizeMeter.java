/*
 * Measures a value as the length of its toString form.
 */
package app.cache.size;

import nx.server.utils.Sizer;

public class SizeMeter implements Sizer {
    
    @Override
    public int size(Object nodeValue) {        
        return nodeValue.toString().length();
    }
    
}
