/* Stand-in for the data-binding runtime's DataBindingComponent (no data-binding compiler runs in this Maven build). */
package androidx.databinding;

/** Marker for binding adapters' owner; nothing here uses one. */
public interface DataBindingComponent {
}
