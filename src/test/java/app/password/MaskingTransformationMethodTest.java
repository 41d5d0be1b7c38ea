package app.password;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaskingTransformationMethodTest {
    @Test
    public void passwordFieldShowsStarsAndFollowsLaterEdits() {
        EditText field = new EditText(ApplicationProvider.getApplicationContext());
        field.setText("ab1");
        CharSequence shown = new MaskingTransformationMethod().getTransformation(field.getText(), field);
        assertEquals("***", new StringBuilder(shown).toString());
        field.append("2");
        assertEquals(4, shown.length());
        assertEquals('*', shown.charAt(3));
    }
}
