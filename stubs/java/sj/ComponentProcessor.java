// Stand-in for Firebase's component-registrar processor (Firebase is not served here): rewrites the
// components a registrar gives.
package sj;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

import nj.ComponentDefinition;

public interface ComponentProcessor {
    List<ComponentDefinition> wrapComponents(ComponentRegistrar registrar);
}
