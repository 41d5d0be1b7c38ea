/*
 * Keeps four untyped fields whose meaning depends on which constructor ran. Every method casts
 * them to what its own constructor stored, and throws ClassCastException on a mismatch. The
 * ImageView constructor backs the tint methods: setImageTintList and setImageTintMode fill one
 * shared tint info object, and applyImageTint, called after each change and by setImageResource,
 * picks which info to pass to DrawableTinting. The four-argument constructor backs
 * isUnderSizeLimit. The shader constructor builds a GL program whose id enableAttribute uses
 * later.
 */
package app.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.opengl.GLES20
import android.util.AttributeSet
import android.widget.ImageView
import androidx.media3.common.util.GlUtil
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.core.f6_2
import com.gallevo.sdk.core.q1_2
import com.gallevo.sdk.core.w5_2
import java.util.HashMap

class ImageTintHelper {

    /**
     * Holds an ImageView, a Context, or the array of the GL program's attribute records, depending
     * on the constructor.
     */
    val mView: Any;

    /**
     * Tint info that applyImageTint uses last in the ImageView case. In the other cases it holds a
     * q1_2 or the array of uniform records.
     */
    var mDrawableTint: Any? = null;

    /**
     * Tint info filled by setImageTintList and setImageTintMode. In the other cases it holds a
     * Trip, or the attribute records keyed by name.
     */
    var mDrawableTintList: Any? = null;

    /**
     * Scratch tint info rebuilt on each applyImageTint call. In the other cases it holds a w5_2,
     * or the uniform records keyed by name.
     */
    var mTempTint: Any? = null;

    /**
     * Holds 0 in the ImageView case, 3 in the four-argument case, and the GL program id in the
     * shader case.
     */
    var mDrawableRequiresTint = 0;

    constructor (imageView: ImageView) {
        mDrawableRequiresTint = 0;
        mView = imageView;
    }

    constructor (context: Context, dataStore: q1_2, trip: Trip, uploader: w5_2) {
        mView = context;
        mDrawableTint = dataStore;
        mDrawableTintList = trip;
        mTempTint = uploader;
        mDrawableRequiresTint = 3;
    }

    /**
     * Builds and links a GL program, then collects its active attributes and uniforms.
     */
    @Throws(GlUtil.GlException::class)
    constructor (vertexSource: String, fragmentSource: String) {
        mDrawableRequiresTint = GLES20.glCreateProgram();
        n4.b_2.c();
        compileShader(mDrawableRequiresTint, GLES20.GL_VERTEX_SHADER, vertexSource);
        compileShader(mDrawableRequiresTint, GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        GLES20.glLinkProgram(mDrawableRequiresTint);
        val linkStatus = intArrayOf(0);
        GLES20.glGetProgramiv(mDrawableRequiresTint, GLES20.GL_LINK_STATUS, linkStatus, 0);
        n4.b_2.d("Unable to link shader program: \n" + GLES20.glGetProgramInfoLog(mDrawableRequiresTint), linkStatus[0] == GLES20.GL_TRUE);
        GLES20.glUseProgram(mDrawableRequiresTint);
        mDrawableTintList = HashMap<String, xi.k_2>();
        val attribCount = IntArray(1);
        GLES20.glGetProgramiv(mDrawableRequiresTint, GLES20.GL_ACTIVE_ATTRIBUTES, attribCount, 0);
        mView = arrayOfNulls<xi.k_2>(attribCount[0]);
        for (i in 0 until attribCount[0]) {
            val program = mDrawableRequiresTint;
            val maxLength = IntArray(1);
            // The max length counts the terminating zero byte, so the buffer holds the longest
            // name in full.
            GLES20.glGetProgramiv(program, GLES20.GL_ACTIVE_ATTRIBUTE_MAX_LENGTH, maxLength, 0);
            val length = maxLength[0];
            val nameBytes = ByteArray(length);
            GLES20.glGetActiveAttrib(program, i, length, IntArray(1), 0, IntArray(1), 0, IntArray(1), 0, nameBytes, 0);
            // The name ends at the first zero byte
            var nameLength = 0;
            // For a 12-byte buffer holding "aPos" followed by zeros, the loop stops at 4 and the
            // name is "aPos".
            while (nameLength < length && nameBytes[nameLength] != 0.toByte()) {
                nameLength++;
            }
            val name = String(nameBytes, 0, nameLength);
            // The location is looked up by name, because the active index i need not equal the
            // attribute location.
            val location = GLES20.glGetAttribLocation(program, name);
            // The same record goes into the array at index i and into the map under its name.
            val value = xi.k_2(name, location);
            (mView as Array<xi.k_2?>)[i] = value;
            (mDrawableTintList as MutableMap<String, Any?>)[name] = value;
        }
        mTempTint = HashMap<String, r0.l_2>();
        val uniformCount = IntArray(1);
        GLES20.glGetProgramiv(mDrawableRequiresTint, GLES20.GL_ACTIVE_UNIFORMS, uniformCount, 0);
        mDrawableTint = arrayOfNulls<r0.l_2>(uniformCount[0]);
        for (j in 0 until uniformCount[0]) {
            val program = mDrawableRequiresTint;
            val maxLength = IntArray(1);
            GLES20.glGetProgramiv(program, GLES20.GL_ACTIVE_UNIFORM_MAX_LENGTH, maxLength, 0);
            val uniformType = IntArray(1);
            val length = maxLength[0];
            val nameBytes = ByteArray(length);
            GLES20.glGetActiveUniform(program, j, length, IntArray(1), 0, IntArray(1), 0, uniformType, 0, nameBytes, 0);
            // The name ends at the first zero byte
            var nameLength = 0;
            while (nameLength < length && nameBytes[nameLength] != 0.toByte()) {
                nameLength++;
            }
            val name = String(nameBytes, 0, nameLength);
            val location = GLES20.glGetUniformLocation(program, name);
            val type = uniformType[0];
            // Each uniform record gets its name, location and GL type, plus room for 16 floats and
            // 4 ints.
            val value = r0.l_2();
            value.d = name;
            value.a = location;
            value.b = type;
            value.e = FloatArray(16);
            value.c = IntArray(4);
            (mDrawableTint as Array<r0.l_2?>)[j] = value;
            (mTempTint as MutableMap<String, Any?>)[name] = value;
        }
        n4.b_2.c();
    }

    fun applyImageTint() {
        val imageView = mView as ImageView;
        val backgroundTintDrawable = imageView.drawable;
        // With no drawable, nothing else in this method runs.
        if (backgroundTintDrawable != null) {
            PhoneCallUtil.prepareDrawable(backgroundTintDrawable);
        }

        if (backgroundTintDrawable != null) {
            // Priority is the tint read from the view itself, then mDrawableTintList, then
            // mDrawableTint. The view's own tint is checked only while mDrawableTint is set.
            val drawableTint = mDrawableTint as vy.b_2?;
            if (drawableTint != null) {
                if (mTempTint == null) {
                    mTempTint = vy.b_2(1, 0);
                }

                val tintInfo = mTempTint as vy.b_2;
                // All four fields are cleared first, so a tint list or mode found on an earlier
                // call does not carry over.
                tintInfo.d = null;
                tintInfo.c = false;
                tintInfo.e = null;
                tintInfo.b = false;
                val tintColorStateList = n3.g_2.a(imageView);
                if (tintColorStateList != null) {
                    tintInfo.c = true;
                    tintInfo.d = tintColorStateList;
                }

                val tintMode = n3.g_2.b(imageView);
                if (tintMode != null) {
                    tintInfo.b = true;
                    tintInfo.e = tintMode;
                }

                // When the view supplied either value, only mTempTint is applied and the stored
                // infos are skipped.
                if (tintInfo.c || tintInfo.b) {
                    DrawableTinting.tintDrawable(backgroundTintDrawable, tintInfo, imageView.drawableState);
                    return;
                }
            }

            val tintList = mDrawableTintList as vy.b_2?;
            // Only non-null is checked here. Once either setter has run, mDrawableTintList is used
            // and mDrawableTint is not.
            if (tintList != null) {
                DrawableTinting.tintDrawable(backgroundTintDrawable, tintList, imageView.drawableState);
            } else {
                val backgroundTintInfo = drawableTint;
                if (backgroundTintInfo != null) {
                    DrawableTinting.tintDrawable(backgroundTintDrawable, backgroundTintInfo, imageView.drawableState);
                }
            }

        }
    }

    fun isUnderSizeLimit(list: List<*>): Boolean {
        (mTempTint as w5_2).g.javaClass
        // The size must be strictly below 256000, so a size of exactly 256000 gives false. The
        // cast of mTempTint requires the four-argument constructor.
        return f6_2.a(list).size < 256000
    }

    @Throws(GlUtil.GlException::class)
    fun enableAttribute(name: String): Int {
        // glGetAttribLocation returns -1 when name is not an active attribute of the program.
        val attr: Int = GLES20.glGetAttribLocation(mDrawableRequiresTint, name);
        GLES20.glEnableVertexAttribArray(attr);
        n4.b_2.c();
        return attr;
    }

    fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val imageView = mView as ImageView;
        val context = imageView.context;
        val styleable = f.a_2.f;
        val obtainStyledAttributes =
            dj.c_2.J(context, attrs, styleable, defStyleAttr);
        j3.e1_2.l(imageView, imageView.context, styleable, attrs, obtainStyledAttributes.c as TypedArray, defStyleAttr)

        try {
            var imageDrawable = (mView as ImageView).drawable;
            // A drawable already on the view takes precedence, and index 1 is read only when there
            // is none. The default -1 means no id was given, so nothing is loaded.
            if (imageDrawable == null) {
                val id = obtainStyledAttributes.z(1, -1);
                if (id != -1) {
                    imageDrawable =
                        ey.g_2.s((mView as ImageView).context, id);
                    if (imageDrawable != null) {
                        (mView as ImageView).setImageDrawable(imageDrawable);
                    }

                }

            }

            if (imageDrawable != null) {
                PhoneCallUtil.prepareDrawable(imageDrawable);
            }

            if (obtainStyledAttributes.F(2)) {
                n3.g_2.c(
                    mView as ImageView,
                    obtainStyledAttributes.o(2)
                );
            }

            // The mode comes from index 3 with -1 as its default. PhoneCallUtil.parseTintMode
            // parses it, with null as the fallback.
            if (obtainStyledAttributes.F(3)) {
                n3.g_2.d(
                    mView as ImageView,
                    PhoneCallUtil.parseTintMode(
                        obtainStyledAttributes.w(3, -1),
                        null
                    )
                );
            }
        } finally {
            // N() sits in finally so it runs even when a step above throws.
            obtainStyledAttributes.N();
        }
    }

    fun setImageResource(resId: Int) {
        // A resId of 0 clears the image. A lookup through ey.g_2.s that returns null also clears
        // it.
        if (resId != 0) {
            val imageView = mView as ImageView;
            val d = ey.g_2.s(imageView.context, resId);
            if (d != null) {
                PhoneCallUtil.prepareDrawable(d);
            }

            imageView.setImageDrawable(d);
        } else {
            (mView as ImageView).setImageDrawable(null as Drawable?);
        }

        applyImageTint();
    }

    fun setImageTintList(tint: ColorStateList?) {
        if (mDrawableTintList == null) {
            // The info object is created on first use and shared with setImageTintMode, so a list
            // and a mode set separately are both kept.
            mDrawableTintList = vy.b_2(1, 0);

        }

        val tintInfo = mDrawableTintList as vy.b_2;
        tintInfo.d = tint;
        tintInfo.c = true;
        applyImageTint();
    }

    fun setImageTintMode(tintMode: PorterDuff.Mode?) {
        if (mDrawableTintList == null) {
            mDrawableTintList = vy.b_2(1, 0);
        }

        val tintInfo = mDrawableTintList as vy.b_2;
        tintInfo.e = tintMode;
        tintInfo.b = true;
        applyImageTint();
    }

    companion object {
        /**
         * Compiles a shader of the given type, attaches it to the program and deletes it.
         */
        @JvmStatic
        @Throws(GlUtil.GlException::class)
        fun compileShader(program: Int, type: Int, source: String) {
            // GL allows deleting the shader right after attaching it: the shader is freed only
            // once it is detached from the program.
            val shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            val compileStatus = intArrayOf(0);
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
            val compiled = compileStatus[0] == GLES20.GL_TRUE;
            n4.b_2.d(GLES20.glGetShaderInfoLog(shader) + ", source: \n" + source, compiled);
            GLES20.glAttachShader(program, shader);
            GLES20.glDeleteShader(shader);
            n4.b_2.c();
        }
    }

}
