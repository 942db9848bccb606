/*
 * Keeps one unlock pattern per member in the default SharedPreferences and checks candidate
 * patterns against it. A pattern is stored as the text of a byte array, one byte per cell, and
 * DesCrypto with Parameters.getLocalKeys() is applied on save and load. The constructor fills the
 * static fields, so an instance must be built before any non-static method runs, and every
 * instance uses the last context passed in.
 */
package nornezo.android.tools.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nornezo.android.data.Parameters;
import nornezo.android.utils.DesCrypto;
import nornezo.android.utils.Utils;

public class PatternStorage {
    private static SharedPreferences preferences;
    private static Context context;

    public PatternStorage(Context context) {
        super();
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String patternToString(List<PatternCell> list) {
        String patternString = "";
        if (list != null) {
            int size = list.size();
            byte[] buffer = new byte[size];
            for (int i = 0; i < size; i++) {
                PatternCell cell = list.get(i);
                // The cell index is row*3+column: cells (0,0),(1,1),(2,2) give bytes 0,4,8 and the
                // string "[0, 4, 8]"; a null list gives "" and an empty list gives "[]".
                buffer[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
            }
            patternString = Arrays.toString(buffer);
        }
        return patternString;
    }

    public static List<PatternCell> stringToPattern(String string) {
        List<PatternCell> cellList = new ArrayList<PatternCell>();

        String trimmed = string.replace("[", "").replace("]", "").trim();
        if (!trimmed.isEmpty()) {
            String[] parts = trimmed.split(",");
            for (int i = 0; i < parts.length; i++) {
                byte b = Byte.parseByte(parts[i].trim());
                // Reverses the index: byte 7 becomes row 2, column 1; "" or "[]" yield an empty
                // list.
                cellList.add(PatternCell.of(b / 3, b % 3));
            }
        }
        return cellList;
    }

    /**
     * Returns 1 on an exact string match, 0 on a mismatch and -1 when no pattern is stored; cell
     * order matters.
     */
    public int checkPattern(List<PatternCell> pattern) {
        String patternString = getLockPaternString();
        if(!patternString.equals("")){
            if (patternString.equals(patternToString(pattern))) {
                return 1;
            } else {
                return 0;
            }
        }else{
            return -1;
        }

    }

    public void clearLock() {
        saveLockPattern(null);
    }

    public String getLockPaternString(){
        // The key is Utils.JM of the current member id, so each member has a separate entry.
        String lockString = preferences.getString(Utils.JM(new Utils().GetLocalMemberInfo(context).memberId),"");
        return DesCrypto.decode(lockString, Parameters.getLocalKeys());
    }

    public void saveLockPattern(List<PatternCell> pattern) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Utils.JM(new Utils().GetLocalMemberInfo(context).memberId), DesCrypto.encode(patternToString(pattern),Parameters.getLocalKeys()));
        editor.commit();
    }
}
