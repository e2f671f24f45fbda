package com.selvaria.mobrecharge;

// Home screen of the Distributor user type: the same buttons as the dealer's
public class DistributorScreenActivity extends HomeScreenActivity {
}
