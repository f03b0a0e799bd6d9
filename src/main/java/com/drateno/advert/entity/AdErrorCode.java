package com.drateno.advert.entity;

/**
 * Each constant carries its own integer code, and getErrorCode returns that number rather than the
 * ordinal.
 */
public enum AdErrorCode {
	
	 /**
     * Indicates that there was an error loading an ad.
     */
    ADVERT_ERROR_LOADED_FAILED(0),

    ADVERT_ERROR_NO_SUPPORT(1),

    ADVERT_ERROR_SWITCHCLOSE(2),

    ADVERT_ERROR_NO_ADLIST(3),

    ADVERT_ERROR_MISS_INTERVAL(4),

    /**
     * The ad request was unsuccessful due to network connectivity.
     */
    ADVERT_ERROR_NETWORK(5),
    
    ADVERT_ERROR_UNKNOW(6);
    
    
    
    private int nCode;

    private AdErrorCode(int _nCode) {
        nCode  = _nCode;
	}
    
    /**
     * For example, ADVERT_ERROR_NETWORK returns 5.
     */
    public int getErrorCode() {
        return nCode;
    }

}
