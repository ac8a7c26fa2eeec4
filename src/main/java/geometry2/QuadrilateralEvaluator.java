/*
 * Interpolates between two Quadrilateral values for Android property animation: the values from
 * b() are blended with ArgbEvaluator and the four Vec2 points from g, i, c and e each move to
 * start + (end − start) × fraction, so an x going from 0 to 100 at fraction 0.25 gives 25.
 */
package geometry2;

import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;

import com.microblink.blinkid.geometry.Quadrilateral;

public class QuadrilateralEvaluator implements TypeEvaluator< Quadrilateral > {

    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    /**
     * One instance is filled and returned on every call, so a caller that keeps the result sees it
     * change on the next evaluate.
     */
    private Quadrilateral result = new Quadrilateral();

    @Override
    public Quadrilateral evaluate( float fraction, Quadrilateral startValue, Quadrilateral endValue ) {

        int color = ( Integer ) argbEvaluator.evaluate( fraction, startValue.b(), endValue.b() );

        // per-corner offset from start to end, scaled by the fraction
        Vec2 delta1 = endValue.g().copy().subtractInPlace( startValue.g() ).scaleInPlace( fraction );
        Vec2 delta2 = endValue.i().copy().subtractInPlace( startValue.i() ).scaleInPlace( fraction );
        Vec2 delta3 = endValue.c().copy().subtractInPlace( startValue.c() ).scaleInPlace( fraction );
        Vec2 delta4 = endValue.e().copy().subtractInPlace( startValue.e() ).scaleInPlace( fraction );

        result.q( startValue.g().plus( delta1 ), startValue.i().plus( delta2 ), startValue.c().plus( delta3 ), startValue.e().plus( delta4 ) );
        result.n( color );

        if ( endValue.j() && ( fraction > 0.95 || startValue.j() ) )
            result.o( true );

        return result;

    }

}
