/*
 * Holds the two permission flags fixed at construction and returns them unchanged.
 */
package app.sync.access;

class AccessModeImpl extends AccessMode {
    
        private final boolean read;
        private final boolean write;
        
        public AccessModeImpl(boolean read, boolean write) {
            super();
            this.read = read;
            this.write = write;
        }

        @Override
        public boolean canRead() {
            return read;
        }

        @Override
        public boolean canWrite() {
            return write;
        }
}
