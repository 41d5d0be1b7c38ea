package onboarding

import app.dispatch4.q0_2
import app.dispatch4.w_2

object PageTransitionLambda : (w_2) -> Any? {
    override fun invoke(scope: w_2): Any? {
        // The specs are built fresh on every call, and the object holds no state.
        val enterTransition = q0_2.e(u00.n_2.X(500, 500, null, 4), 2)
        val exitTransition = q0_2.f(u00.n_2.X(500, 0, null, 6), 2)
        return gp.c_2.L(enterTransition, exitTransition)
    }
}
