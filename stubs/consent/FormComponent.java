// Stands in for the UMP SDK's form component: the providers a form is assembled from.
package consent;

public class FormComponent {
    public ValueProvider rootProvider;
    public Provider settingsProvider;
    public FormSource formSource;
    public Provider sharedProvider;
    public Provider extraProvider;
}
