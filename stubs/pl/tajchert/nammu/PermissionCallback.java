// Stand-in for the Nammu permission library's PermissionCallback: hears the answer to a request.
package pl.tajchert.nammu;

public interface PermissionCallback {

    void permissionGranted();

    void permissionRefused();
}
