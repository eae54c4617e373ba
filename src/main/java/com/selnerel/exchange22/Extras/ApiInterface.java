package com.selnerel.exchange22.Extras;

public interface ApiInterface {
}
