/*
 * Holds ten composable lambdas, each made once, when the class loads, by AppUtils.composableLambda
 * with false and a fixed int of its own. Half of them wrap EmerChatComposableLambda animation
 * constants: the voice fades and four Lottie states. The other half wrap EmergencyChatComposables
 * content: the header, down arrow, default and ellipse content. Every field is static final, so
 * all ten are built together as the class initialises.
 */
package app.home;

import app.support2.AppUtils;
import composition.Binder2;

public abstract class ComposeKeysD {
   /**
    * The int passed with each lambda is different; keep each one paired with its own content when
    * editing.
    */
   public static final Binder2 keyA = AppUtils.composableLambda(EmerChatComposableLambda.ANIMATED_VOICE_FADE, false, -1879536614);
   public static final Binder2 keyB = AppUtils.composableLambda(EmergencyChatComposables.chatHeaderContent, false, -47372211);
   public static final Binder2 keyC = AppUtils.composableLambda(EmerChatComposableLambda.ANIMATED_VOICE_FADE_SPACED, false, -1285858032);
   public static final Binder2 keyD = AppUtils.composableLambda(EmergencyChatComposables.downArrowContent, false, 949759191);
   public static final Binder2 keyE = AppUtils.composableLambda(EmerChatComposableLambda.ANIMATED_CONNECTED_LOTTIE, false, 1211404404);
   public static final Binder2 keyF = AppUtils.composableLambda(EmerChatComposableLambda.ANIMATED_CONNECTING_LOTTIE, false, -555123253);
   public static final Binder2 keyG = AppUtils.composableLambda(EmerChatComposableLambda.ANIMATED_DISCONNECTED_LOTTIE, false, 2090858178);
   public static final Binder2 keyH = AppUtils.composableLambda(EmerChatComposableLambda.ANIMATED_DEFAULT_LOTTIE, false, 331498307);
   public static final Binder2 keyI = AppUtils.composableLambda(EmergencyChatComposables.defaultContent, false, -2047584669);
   public static final Binder2 keyJ = AppUtils.composableLambda(EmergencyChatComposables.ellipseContent, false, 1710579876);
}
