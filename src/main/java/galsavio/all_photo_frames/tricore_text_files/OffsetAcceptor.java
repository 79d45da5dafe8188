/*
 * Contract for deciding whether an offset and direction are accepted.
 */
package galsavio.all_photo_frames.tricore_text_files;

public interface OffsetAcceptor {
    boolean accepts(int offset, int direction);
}
