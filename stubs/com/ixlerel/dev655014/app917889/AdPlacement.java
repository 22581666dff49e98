// Stand-in for the ad service, which is not rebuilt here: where an ad would be placed.
package com.ixlerel.dev655014.app917889;

public enum AdPlacement {
    CONTENT,
    PAGER
}
