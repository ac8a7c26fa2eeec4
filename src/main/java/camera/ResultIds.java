/*
 * Re-exports ten resource ids from Ids under its own names, but the letters don't line up, e.g.
 * ID_C is Ids.ID_D and ID_F is Ids.ID_C.
 */
package camera;

import resources.Ids;

public final class ResultIds {

    public static final int ID_A = Ids.ID_A;
    public static final int ID_B = Ids.ID_B;
    public static final int ID_C = Ids.ID_D;
    public static final int ID_D = Ids.ID_H;
    public static final int ID_E = Ids.ID_J;
    public static final int ID_F = Ids.ID_C;
    public static final int ID_G = Ids.ID_I;
    public static final int ID_H = Ids.ID_G;
    public static final int ID_I = Ids.ID_E;
    public static final int ID_J = Ids.ID_F;
}
