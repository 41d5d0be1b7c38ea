// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a
// class read from Java.
package javamodel

import descriptors.ClassDescriptorRef

interface ClassDescriptor : ClassDescriptorRef
