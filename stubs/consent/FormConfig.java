// Stands in for the UMP SDK's consent form configuration (from Google's server).
package consent;

public class FormConfig {
}
