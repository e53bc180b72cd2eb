/*
 * Declares paired realmGet$ and realmSet$ accessors for an address record: an int modelId, seven
 * String fields and a boolean isDefault flag.
 */
package io.realm;

public interface AddressRealmProxyInterface {
    public int realmGet$modelId();
    public void realmSet$modelId(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$addressLine1();
    public void realmSet$addressLine1(String value);
    public String realmGet$addressLine2();
    public void realmSet$addressLine2(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$district();
    public void realmSet$district(String value);
    public String realmGet$pincode();
    public void realmSet$pincode(String value);
    public String realmGet$mobile();
    public void realmSet$mobile(String value);
    /**
     * isDefault is a primitive boolean, so it always holds a value, whereas the String fields may
     * be null.
     */
    public boolean realmGet$isDefault();
    public void realmSet$isDefault(boolean value);
}
