/*
 * Parses OBJ text line by line into de-indexed geometry. Vertex, texture and normal lines fill the
 * lookup tables tmpVs, tmpTs and tmpNs. Each face line then resolves its 1-based or negative
 * references against those tables and appends copies of the values to the caller's v, vt and vn
 * lists. It also records a running geometry index in f, so each face entry indexes those lists
 * directly. Both public load methods wrap their source in a reader for the private load, which
 * calls reset before reading.
 */
package com.samsung.android.video360.util.objloader;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * ObjLoaderUtil load Vertice, Texture, Normal, Face elements and returns as float[] or short[]
 */
public class ObjLoaderUtil {

    private static final String COMMENT_LINE_PREFIX = "#";
    private static final String ELEMENT_VERTICES_LINE_PREFIX = "v";
    private static final String ELEMENT_TEXTURE_LINE_PREFIX = "vt";
    private static final String ELEMENT_VERTEX_NORMAL_LINE_PREFIX = "vn";
    private static final String ELEMENT_POLYGON_FACE_LINE_PREFIX = "f";
    /**
     * Marks an absent or unparsable index; getShort returns it on failure, so a literal -32768 in
     * a face is treated as invalid too.
     */
    private static final Short INVALID_INDEX = Short.MIN_VALUE;

    /**
     * Lookup tables of values declared so far by v, vt and vn lines; face items index into them,
     * and reset clears them.
     */
    final List<float[]> tmpVs = new ArrayList<>();
    final List<float[]> tmpTs = new ArrayList<>();
    final List<float[]> tmpNs = new ArrayList<>();

    /**
     * Count of face items emitted since reset; each item gets the next value, which is also its
     * position in the v, vt and vn output lists.
     */
    private short mGeometryIndex;

    // face declaration type
    private enum FacesDeclarationType {
        // v1 v2 v3
        VERTEX,

        // v1/vt1 v2/vt2 v3/vt3
        VERTEX_TEXTURE,

        // v1//vn1 v2//vn2 v3//vn3
        VERTEX_NORMAL,

        // v1/vt1/vn1 v2/vt2/vn2 v3/vt3/vn3
        VERTEX_TEXTURE_NORMAL,

        UNKNOWN
    }

    // Holds the dataType of the faces being processed currently
    private FacesDeclarationType facesDeclarationType;

    /**
     * Mutable holder for one face item's indices, reused across the items of a line; parts the
     * item lacks stay at INVALID_INDEX.
     */
    private static class TripletInt {

        public int v, vt, vn;

        /**
         * Negative OBJ references count back from the end of the tables read so far: with 8
         * vertices, -1 becomes 8 + (-1) + 1 = 8, the last vertex in 1-based terms. Must run before
         * convertToZeroBasedIndices.
         */
        private void convertToPositiveIndices(int vCount, int vtCount, int vnCount) {
            v = (v != INVALID_INDEX) && (v < 0) ? vCount + v + 1 : v;
            vt = (vt != INVALID_INDEX) && (vt < 0) ? vtCount + vt + 1 : vt;
            vn = (vn != INVALID_INDEX) && (vn < 0) ? vnCount + vn + 1 : vn;
        }

        /**
         * Shifts 1-based indices to list positions, e.g. 8 becomes 7; a 0 in the file becomes -1
         * and is rejected by the later range checks.
         */
        private void convertToZeroBasedIndices() {
            v = (v != INVALID_INDEX) ? v - 1 : v;
            vt = (vt != INVALID_INDEX) ? vt - 1 : vt;
            vn = (vn != INVALID_INDEX) ? vn - 1 : vn;
        }

        /**
         * Must run before each item so parts the item lacks, such as vt in 3//5, don't keep values
         * from the previous item.
         */
        private void initToInvalidIndex() {
            v = vt = vn = INVALID_INDEX;
        }

        @Override
        public String toString() {
            return "{" + v + (vt != INVALID_INDEX ? "/" + vt : "") + (vn != INVALID_INDEX ? "/" + vn : "") + "}";
        }
    }

    /**
     * Copies element by element so each output array is separate from the table entry it came
     * from; null in gives null out.
     */
    private static float[] clone(float[] src) {
        float[] dest = null;
        if (src != null) {
            final int count = src.length;
            dest = new float[count];
            for (int i = 0; i < count; i++) {
                dest[i] = src[i];
            }
        }
        return dest;
    }

    /**
     * dumps the list of elements
     */
    public static void dump(String message, String eol, List<float[]> obj) {
        // Logs each array on its own line after eol, formatted as %+2.4f, so 0.5 prints as
        // +0.5000; a null or empty list logs nothing.
        if ((obj != null && obj.size() > 0)) {
            Timber.d("*************************" + message + "*************************");
            StringBuilder stringBuilder = new StringBuilder();
            for (float[] anObj : obj) {
                stringBuilder.delete(0, stringBuilder.length());
                stringBuilder.append(eol);
                for (int j = 0; j < anObj.length; j++) {
                    stringBuilder.append(" " + String.format("%+2.4f", anObj[j]));
                }
                Timber.d(stringBuilder.toString());
            }
            Timber.d("*************************" + message + "*************************");
        }
    }

    /**
     * dumps the list of face elements
     */
    public static void dumpS(String message, String eol, List<short[]> obj) {
        // Same layout as dump, but the indices are printed unformatted.
        if ((obj != null && obj.size() > 0)) {
            Timber.d("************************* " + message + " *************************");
            StringBuilder stringBuilder = new StringBuilder();
            for (short[] anObj : obj) {
                stringBuilder.delete(0, stringBuilder.length());
                stringBuilder.append(eol);
                for (short i : anObj) {
                    stringBuilder.append(" " + i);
                }
                Timber.d(stringBuilder.toString());
            }
            Timber.d("*************************" + message + "*************************");
        }
    }

    /**
     * @param item   one face item, e.g. "v", "v/vt", "v//vn" or "v/vt/vn"
     * @param vvtvnI representation of v/vt/vn
     */
    private void getFaceVVtVnIndices(String item, TripletInt vvtvnI) throws ParseException {

        // Splitting on slashes gives one token for 3, two for 3/4, and three for 3//5 or 3/4/5,
        // where an empty middle token means no texture index; an item made only of slashes splits
        // to no tokens and is rejected.
        final String[] indices = item.split("(/)");

        if (indices.length < 1) {
            throw new ParseException("getFaceVVtVnIndices: Invalid index item " + item);
        }

        //  handle for various formats
        vvtvnI.v = getShort(indices[0], INVALID_INDEX);
        // The vertex part is required in every format, and a parse failure ends the load with a
        // ParseException.
        if (vvtvnI.v == INVALID_INDEX) {
            throw new ParseException("getFaceVVtVnIndices: Invalid vertex index in " + item);
        }

        if (indices.length == 2) {
            vvtvnI.vt = getShort(indices[1], INVALID_INDEX);
            if (vvtvnI.vt == INVALID_INDEX) {
                throw new ParseException("getFaceVVtVnIndices: Invalid texture index in " + item);
            }
        }

        // With three tokens the texture part is optional and the normal part is required.
        if (indices.length == 3) {
            if (!TextUtils.isEmpty(indices[1])) {
                vvtvnI.vt = getShort(indices[1], INVALID_INDEX);
                if (vvtvnI.vt == INVALID_INDEX) {
                    throw new ParseException("getFaceVVtVnIndices: Invalid texture index in " + item);
                }
            }
            vvtvnI.vn = getShort(indices[2], INVALID_INDEX);
            if (vvtvnI.vn == INVALID_INDEX) {
                throw new ParseException("getFaceVVtVnIndices: Invalid normal index in " + item);
            }
        }
    }

    /**
     * @return dataType from  vvtvnIndice
     *
     * If only vertex is declared and no vt or vn
     *      - "v1 v2 v3     v4 v5 v6"
     *              @return VERTEX
     *
     * If vertex and texture is declared and no vn
     *      - "v1/vt1 v2/vt2 v3/vt3     v4/vt4 v5/vt5 v6/vt6"
     *              @return VERTEX_TEXTURE
     *
     * If vertex and normal is declared and no vt
     *      - "v1//vn1 v2//vn2 v3//vn3     v4//vn4 v5//vn5 v6//vn6"
     *              @return VERTEX_NORMAL
     *
     * If vertex, texture and normal is declared
     *      - "v1/vt1/vn1 v2/vt2/vn2 v3/vt3/vn3     v4/vt4/vn4 v5/vt5/vn5 v6/vt6/vn6"
     *              @return VERTEX_TEXTURE_NORMAL
     */
    private static FacesDeclarationType getFacesDeclarationType(TripletInt vvtvnI) {

        // The result depends only on which parts are present, so comparing it per item catches
        // lines like f 1/1 2//2 that mix formats.
        if (vvtvnI.v != INVALID_INDEX) {
            // "1 2 3 4 5 6 7 8 9 10 11"
            if ((vvtvnI.vt == INVALID_INDEX) && (vvtvnI.vn == INVALID_INDEX)) {
                return FacesDeclarationType.VERTEX;
            }

            // "1/1 2/2 3/3 4/4"
            if ((vvtvnI.vt != INVALID_INDEX) && (vvtvnI.vn == INVALID_INDEX)) {
                return FacesDeclarationType.VERTEX_TEXTURE;
            }

            // "1//1 2//2 3//3 4//4"
            if ((vvtvnI.vt == INVALID_INDEX) && (vvtvnI.vn != INVALID_INDEX)) {
                return FacesDeclarationType.VERTEX_NORMAL;
            }
            return FacesDeclarationType.VERTEX_TEXTURE_NORMAL;

        }
        return FacesDeclarationType.UNKNOWN;
    }

    /**
     * @return float value of parameter
     */
    private static float getFloat(String s, float defValue) {
        // Unparsable text is logged and replaced by defValue; callers pass 0, so a malformed
        // coordinate reads as 0 instead of failing the load.
        float val = defValue;
        try {
            val = Float.parseFloat(s);
        } catch (Exception e) {
            Timber.e("getFloat: " + e.getMessage() + " Error:" + e.getMessage());
        }
        return val;
    }

    /**
     * @return short value of parameter
     */
    private static short getShort(String s, short defValue) {
        // Text outside -32768..32767 also fails to parse and yields defValue.
        short val = defValue;
        try {
            val = Short.parseShort(s);
        } catch (Exception e) {
            Timber.e("getShort: " + e.getMessage() + " Error:" + e.getMessage());
        }
        return val;
    }

    /**
     * process Polygon Face line and fills the list Of V/Vt/Vn indices
     */
    private boolean processPolygonFaceLine(String line, List<float[]> v, List<float[]> vt, List<float[]> vn, List<short[]> f) throws ParseException {
        TripletInt vvtvnI;
        boolean isProcessed = false;

        if (line.startsWith(ELEMENT_POLYGON_FACE_LINE_PREFIX)) {
            // Splits on runs of spaces or tabs; token 0 is the keyword and each later token is one
            // item, so f 1 2 3 4 yields a four-entry face, kept as a quad.
            String[] fLine = line.split("( |\t)+");
            if (fLine.length < 1) {
                throw new ParseException("Insufficient values " + line);
            }

            vvtvnI = new TripletInt();
            short[] faceI = new short[fLine.length - 1];
            final int n = fLine.length;
            for (int itemI = 1; itemI < n; itemI++) {
                String item = fLine[itemI];

                vvtvnI.initToInvalidIndex();
                getFaceVVtVnIndices(item, vvtvnI);
                // Negative references must resolve against the tables as they stand at this line,
                // before everything shifts to zero-based.
                vvtvnI.convertToPositiveIndices(tmpVs.size(), tmpTs.size(), tmpNs.size());
                vvtvnI.convertToZeroBasedIndices();

                // get the data type of current Face
                FacesDeclarationType currentFaceDeclaration = getFacesDeclarationType(vvtvnI);
                // The first face item after reset fixes the format for the whole file; any later
                // item in another format aborts with ParseException.
                if (this.facesDeclarationType == FacesDeclarationType.UNKNOWN) {
                    this.facesDeclarationType = currentFaceDeclaration;
                } else if (this.facesDeclarationType != currentFaceDeclaration) {
                    throw new ParseException("processPolygonFaceLine: Mixed Face declaration type found in line " + line);
                }

                final int tmpVs_size = tmpVs.size();
                final int tmpTs_size = tmpTs.size();
                final int tmpNs_size = tmpNs.size();

                // Each present part is range-checked, then a copy is appended to its output list.
                // Example: after four v lines, f 1 2 3 then f 1 3 4 append six vertex copies and
                // the faces {0,1,2} and {3,4,5}.
                if ((vvtvnI.v != INVALID_INDEX)) {
                    if ((vvtvnI.v < 0) || (vvtvnI.v >= tmpVs_size)) {
                        throw new ParseException("processPolygonFaceLine: Could not find matching vertex index specified in line:" + line + " for item:" + item);
                    }
                    v.add(clone(tmpVs.get(vvtvnI.v)));
                }

                if ((vvtvnI.vt != INVALID_INDEX)) {
                    if ((vvtvnI.vt < 0) || (vvtvnI.vt >= tmpTs_size)) {
                        throw new ParseException("processPolygonFaceLine: Could not find matching texture index specified in line:" + line + " for item:" + item);
                    }
                    vt.add(clone(tmpTs.get(vvtvnI.vt)));
                }

                if ((vvtvnI.vn != INVALID_INDEX)) {
                    if ((vvtvnI.vn < 0) || (vvtvnI.vn >= tmpNs_size)) {
                        throw new ParseException("processPolygonFaceLine: Could not find matching normal index specified in line:" + line + " for item:" + item);
                    }
                    vn.add(clone(tmpNs.get(vvtvnI.vn)));
                }
                // add current geometry index to current face
                faceI[itemI - 1] = mGeometryIndex;
                // Advances per item, not per distinct vertex, so shared corners are repeated in
                // the output lists rather than reused.
                mGeometryIndex++;

                isProcessed = true;
            }

            // Added even for a line with no items; the array is then empty and the method still
            // returns false.
            f.add(faceI);
        }

        return isProcessed;
    }

    /**
     * process Texture line and fills the list of texture coordinates
     */
    private boolean processTextureLine(String[] line, List<float[]> vt) throws ParseException {
        // Needs the exact vt token; two or three coordinates give a float[2] or float[3], and any
        // other count throws.
        if (line != null && line[0].equals(ELEMENT_TEXTURE_LINE_PREFIX)) {
            if (line.length == 3 || line.length == 4) {
                float[] tmp = new float[line.length == 3 ? 2 : 3];
                tmp[0] = getFloat(line[1], 0);
                tmp[1] = getFloat(line[2], 0);
                if (line.length == 4) {
                    tmp[2] = getFloat(line[3], 0);
                }
                vt.add(tmp);
                return true;
            } else {
                throw new ParseException("Insufficient values " + TextUtils.join(" ",line));
            }
        }
        return false;
    }

    /**
     * process Vertex line and fills the list of vertices
     */
    private boolean processVertexLine(String[] line, List<float[]> v) throws ParseException {
        // Needs the exact v token, so vt and vn lines fall through to the other handlers; x y z
        // with an optional w gives a float[3] or float[4].
        if (line != null && line[0].equals(ELEMENT_VERTICES_LINE_PREFIX)) {
            if (line.length == 4 || line.length == 5) {
                float[] tmp = new float[line.length == 4 ? 3 : 4];
                tmp[0] = getFloat(line[1], 0);
                tmp[1] = getFloat(line[2], 0);
                tmp[2] = getFloat(line[3], 0);
                if (line.length == 5) {
                    tmp[3] = getFloat(line[4], 0);
                }
                v.add(tmp);
                return true;
            } else {
                throw new ParseException("Insufficient values " + TextUtils.join(" ",line));
            }
        }
        return false;
    }

    /**
     * process VertexNormal line and fills the list of vertex normals
     */
    private boolean processVertexNormalLine(String[] line, List<float[]> vn) throws ParseException {
        if (line != null && line[0].equals(ELEMENT_VERTEX_NORMAL_LINE_PREFIX)) {
            // Normals need exactly three components, or the load fails.
            if (line.length == 4) {
                float[] tmp = new float[3];
                tmp[0] = getFloat(line[1], 0);
                tmp[1] = getFloat(line[2], 0);
                tmp[2] = getFloat(line[3], 0);
                vn.add(tmp);
                return true;
            } else {
                throw new ParseException("Insufficient values " + TextUtils.join(" ",line));
            }
        }
        return false;
    }

    /**
     * load obj file using the input stream and fills the list of v,vt,vn and f
     */
    public void load(InputStream objStream, List<float[]> v, List<float[]> vt, List<float[]> vn, List<short[]> f) throws ParseException {

        Timber.d("load: stream");

        // A null stream returns without touching the lists. Closing the reader also closes
        // objStream; a read IOException is logged and swallowed, while a ParseException reaches
        // the caller.
        if (objStream != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(objStream))) {
                load(reader, v, vt, vn, f);
            } catch (IOException e) {
                Timber.e(e,"load: ");
            }
        }
    }

    /**
     * Clears the tables and restarts geometry indices at zero, leaving the caller's output lists
     * alone. It also sets facesDeclarationType, which is null until then, so it must run before
     * any face is parsed.
     */
    public void reset() {
        tmpVs.clear();
        tmpTs.clear();
        tmpNs.clear();
        mGeometryIndex = 0;
        this.facesDeclarationType = FacesDeclarationType.UNKNOWN;
    }
    /**
     * load obj file using the file and fills the list of v,vt,vn and f
     */
    public void load(File objFile, List<float[]> v, List<float[]> vt, List<float[]> vn, List<short[]> f) throws ParseException, IOException {

        Timber.d("load: file");

        // A missing path or a directory throws IOException, while an IOException during reading is
        // only logged.
        if (objFile != null && objFile.exists() && objFile.isFile()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(objFile))) {
                load(reader, v, vt, vn, f);
            } catch (IOException e) {
                Timber.e(e,"load: ");
            }
        } else {
            Timber.e("load: file not available");
            throw new IOException("File not available");
        }
    }

    /**
     * dumps the float buffer, markerSize values per line
     */
    public static void dump(String message, String eol, FloatBuffer floatBuffer, int markerSize) {
        // Prints markerSize values per line with absolute gets, so the buffer position does not
        // move. Capacity is expected to be a multiple of markerSize, since a partial last group
        // reads past capacity and get throws IndexOutOfBoundsException.
        if ((floatBuffer != null && floatBuffer.capacity() > 0)) {
            Timber.d("*************************" + message + "*************************");
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < floatBuffer.capacity(); ) {
                stringBuilder.delete(0, stringBuilder.length());
                stringBuilder.append(eol);
                for (int j = 0; j < markerSize; j++, i++) {
                    stringBuilder.append(" " + String.format("%+2.4f", floatBuffer.get(i)));
                }
                Timber.d(stringBuilder.toString());
            }
            Timber.d("*************************" + message + "*************************");
        }
    }

    /**
     * dumps the short buffer on one line
     */
    public static void dumpS(String message, String eol, ShortBuffer shortBuffer) {
        // Prints every value up to capacity on one line after eol, again without moving the
        // position.
        if ((shortBuffer != null && shortBuffer.capacity() > 0)) {
            Timber.d("*************************" + message + "*************************");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(eol);
            for (int i = 0; i < shortBuffer.capacity(); i++) {
                stringBuilder.append(" " + String.format("%d", shortBuffer.get(i)));
            }
            Timber.d(stringBuilder.toString());
            Timber.d("*************************" + message + "*************************");
        }
    }

    /**
     * TODO: refine the while loop check condition
     *
     * load obj and parse individual line as as vertex,texture, vertex normal and polygonal network
     */
    private void load(BufferedReader reader, List<float[]> v, List<float[]> vt, List<float[]> vn, List<short[]> f) throws ParseException, IOException {

        String line;
        String[] tokens;
        do {

            // Clears state left by any earlier parse on this instance, so indices start from the
            // beginning of this file.
            reset();

            // The inner loop exits only when readLine returns null, so the outer condition is
            // false after the first pass and the file is read once.
            while ((line = reader.readLine()) != null) {
                boolean isLineProcessed = false;
                // Trimming lets indented lines match the prefixes; blank lines and lines starting
                // with # are skipped.
                line = line.trim();
                if (!TextUtils.isEmpty(line) && (!line.startsWith(COMMENT_LINE_PREFIX))) {
                    // startsWith also admits other v-prefixed keywords such as vp; those match no
                    // handler, since each compares the whole first token, and go on to the face
                    // check.
                    if ((!isLineProcessed) && (line.startsWith(ELEMENT_VERTICES_LINE_PREFIX) || line.startsWith(ELEMENT_TEXTURE_LINE_PREFIX) || line.startsWith(ELEMENT_VERTEX_NORMAL_LINE_PREFIX))) {
                        tokens = line.split("( |\t)+");
                        // Tried in order vertex, texture, normal; at most one can match.
                        isLineProcessed = processVertexLine(tokens, tmpVs) || processTextureLine(tokens, tmpTs) || processVertexNormalLine(tokens, tmpNs);
                        if (isLineProcessed) {
                            continue;
                        }
                    }
                    if ((!isLineProcessed)) {
                        // Lines no handler claims, such as o, g, s or usemtl, are logged below and
                        // skipped.
                        isLineProcessed = processPolygonFaceLine(line, v, vt, vn, f);
                        if (isLineProcessed) {
                            continue;
                        }
                    }
                    Timber.e("load: Unhandled line " + line);
                }
            }
        }
        while (line != null);

        // Reports the lookup table sizes next to the caller's face count.
        Timber.d("load: v.size " + tmpVs.size() + " vt.size " + tmpTs.size() + " vn.size " + tmpNs.size() + " f.size " + f.size());
    }
}
