// Stands in for the UMP SDK's source of the consent form's web content.
package consent;

public class FormSource {
}
